/*
 * A haunted skull projectile that adds a per-owner effect when it explodes. On the server, with a
 * Mob owner, each explosion bumps a static counter kept per owner UUID. Every fifth explosion
 * clears the counter and casts a wind-horn blast at the impact point. Each other explosion
 * launches two electro orbs, aimed at the owner's target if it is alive and otherwise thrown
 * upward in a random direction. The base explosion runs in every case.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.client.particles.SmashParticleOption;
import com.Polarice3.Goety.common.entities.projectiles.ElectroOrb;
import com.Polarice3.Goety.common.entities.projectiles.HauntedSkullProjectile;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GraveWindSkull extends HauntedSkullProjectile {
    /**
     * Shared by every skull and keyed by owner UUID; an entry is removed each time its count
     * reaches a multiple of 5.
     */
    private static final Map<UUID, Integer> SHOT_COUNTER = new ConcurrentHashMap<>();

    public GraveWindSkull(EntityType<? extends HauntedSkullProjectile> type, Level level){
        super(type, level);
    }

    public GraveWindSkull(LivingEntity shooter, double x, double y, double z, Level level) {
        super(shooter, x, y, z, level);
    }

    @Override
    public void explode() {
        if (!m_9236_().f_46443_ && m_9236_() instanceof ServerLevel serverLevel) {
            Entity owner = this.m_19749_();
            if (owner instanceof Mob golem) {
                UUID id = golem.m_20148_();
                // Counts 1 to 4 launch orbs whose extra damage equals the count, so the fourth
                // pair gets 4. Count 5 casts the wind horn instead.
                int count = SHOT_COUNTER.getOrDefault(id, 0) + 1;
                SHOT_COUNTER.put(id, count);
                Vec3 pos = this.m_20182_();
                if (count % 5 == 0) {
                    SHOT_COUNTER.remove(id);
                    this.castWindHornAt(serverLevel, golem, pos);
                }else {
                    LivingEntity targetEntity = golem.m_5448_();

                    for (int i = 0; i < 2; i++) {
                        ElectroOrb orb = new ElectroOrb(serverLevel, golem, targetEntity);
                        // Orbs spawn 1 block above the impact point.
                        orb.m_6034_(pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_);
                        orb.setExtraDamage(count);
                        Vec3 dir;
                        if (targetEntity != null && targetEntity.m_6084_()) {
                            Vec3 targetPos = targetEntity.m_20182_()
                                    .m_82520_(0.0, targetEntity.m_20206_() * 0.5, 0.0);
                            // Aims at the target's mid-height as a unit vector from the impact
                            // point.
                            dir = targetPos.m_82546_(pos).m_82541_();
                        } else {
                            // Without a live target, the direction rises 50 to 70 degrees at a
                            // random yaw; the cos/sin form makes it a unit vector.
                            double upAngle = Math.toRadians(50.0 + this.f_19796_.m_188500_() * 20.0);
                            double yaw = Math.toRadians(this.f_19796_.m_188500_() * 360.0);
                            dir = new Vec3(
                                    Math.cos(upAngle) * Math.cos(yaw),
                                    Math.sin(upAngle),
                                    Math.cos(upAngle) * Math.sin(yaw)
                            );
                        }
                        orb.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 0.66F, 3.0F);
                        serverLevel.m_7967_(orb);
                    }
                }
            }
        }
        // Runs for client, non-Mob owners and both branches alike.
        super.explode();
    }
    private void castWindHornAt(ServerLevel worldIn, LivingEntity owner, Vec3 center) {
        // Radius 8 sets the particle ring size, the search box and the knockback area. Effects
        // last 4 seconds.
        int radius = 8;
        int seconds = 4;
        ColorUtil color = new ColorUtil(16777215);
        worldIn.m_8767_(new CircleExplodeParticleOption(color.red(), color.green(), color.blue(), radius * 2, radius), center.f_82479_, center.f_82480_ + 0.5, center.f_82481_, 0, 0.0, 0.0, 0.0, 0.0);
        worldIn.m_8767_(new SmashParticleOption(color, radius, 10), center.f_82479_, center.f_82480_ + 1.0, center.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        // The box is grown by 8 on every axis, so it is a cube and corner entities up to about
        // 13.9 blocks away are included.
        List<LivingEntity> list = worldIn.m_45976_(LivingEntity.class, (new AABB(center, center)).m_82400_(radius));

        for (LivingEntity target : list) {
            if (!MobUtil.areAllies(owner, target)) {
                double power = 4.0;
                double dx = target.m_20185_() - center.f_82479_;
                double dz = target.m_20189_() - center.f_82481_;
                // The 0.001 floor prevents division by zero: a target exactly at the center has dx
                // = dz = 0 and gets only the 0.2 upward push.
                double len = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001);
                // Horizontal push of strength 4 away from the center, normalized so direction does
                // not change strength.
                MobUtil.push(target, dx / len * power, 0.2, dz / len * power);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, MathHelper.secondsToTicks(seconds), 0));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, MathHelper.secondsToTicks(seconds), 0));
            }
        }

        worldIn.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, ModSounds.WIND_HORN.get(), owner.m_5720_(), 3.0F, 1.0F);
    }
}
