/*
 * Cyclone projectile that, on the server every fourth tick, zaps up to three nearby non-allied
 * living entities, sending a bolt effect to all clients and dealing either direct health loss or
 * two half-damage hits. fakeRemove swaps this entity for a fresh copy carrying its owner, target,
 * life, spin, size and damage state, and remove plays a particle burst only when the lifespan has
 * run out before discarding the entity.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.common.entities.projectiles.Cyclone;
import com.Polarice3.Goety.common.network.ModNetwork;
import com.Polarice3.Goety.common.network.server.SThunderBoltPacket;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ShockCyclone extends Cyclone {
    public ShockCyclone(EntityType<? extends Cyclone> type, Level world) {
        super(type, world);
    }

    /**
     * Starts at the owner, at three quarters of eye height minus 0.1; x, y, z become the power
     * rather than the position, physics stays on and lifespan restarts at zero.
     */
    public ShockCyclone(Level worldIn, LivingEntity owner, double x, double y, double z) {
        super(ModEntities.SHOCK_CYCLONE.get(), worldIn);
        this.setOwner(owner);
        this.m_6034_(owner.m_20185_(), owner.m_20186_() - 0.1 + owner.m_20192_() * 0.75, owner.m_20189_());
        this.f_36813_ = x;
        this.f_36814_ = y;
        this.f_36815_ = z;
        this.f_19794_ = false;
        this.lifespan = 0;
    }

    public ShockCyclone(Level level, double x, double y, double z, double dirX, double dirY, double dirZ) {
        super(ModEntities.SHOCK_CYCLONE.get(), level);
        this.m_6034_(x, y, z);
        this.f_36813_ = dirX;
        this.f_36814_ = dirY;
        this.f_36815_ = dirZ;
        this.f_19794_ = false;
        this.lifespan = 0;
    }

    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.f_19797_ % 4 == 0) {
            this.shockNearby();
        }
    }

    private void shockNearby() {
        LivingEntity owner = this.getTrueOwner() instanceof LivingEntity ? (LivingEntity)this.getTrueOwner() : null;
        // Candidates lie within the cyclone's box grown by 3 blocks on every side and must be
        // alive, not invulnerable, not the owner and not allied to it.
        List<LivingEntity> targets = this.m_9236_().m_6443_(
                LivingEntity.class,
                this.m_20191_().m_82400_(3.0D),
                e -> e.m_6084_() && !e.m_20147_() && e != owner && !MobUtil.areAllies(owner, e)
        );

        int hit = 0;
        for (LivingEntity target : targets) {
            // At most three targets per pulse, taken in the order the level returns them.
            if (hit >= 3) break;
            Vec3 start = new Vec3(this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_());
            Vec3 end = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0D, target.m_20189_());
            ModNetwork.sendToALL(new SThunderBoltPacket(start, end, 10));

            // Half the time the shock takes health directly, with a lethal hit if it would drop to zero
            boolean isBurst = this.m_9236_().f_46441_.m_188501_() < 0.5F;
            float baseDamage = 6.0F;
            if (isBurst) {
                // With 6 damage, a target at 5 health receives a hit of 300 times its max health,
                // while one at 10 health is simply set to 4, which skips damage reduction.
                if (target.m_21223_() - baseDamage <= 0.0F) {
                    target.m_6469_(target.m_269291_().m_287287_(), 300.0F * target.m_21233_());
                } else {
                    target.m_21153_(target.m_21223_() - baseDamage);
                }
            } else {
                target.f_19802_ = 2; // shorten invulnerability so the shock lands
                float half = baseDamage / 2.0F;
                // With an owner the 6 damage is split into two 3-point hits from different
                // sources, resetting invulnerability to 2 before each so the second is not
                // absorbed; without one a single 6-point hit is dealt.
                if (owner != null) {
                    target.m_6469_(ModDamageSource.hellfire(this, owner), half);
                    target.f_19802_ = 2;
                    target.m_6469_(ModDamageSource.directShock(owner), half);
                } else {
                    target.m_6469_(target.m_269291_().m_269548_(), baseDamage);
                }
            }
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12089_, SoundSource.HOSTILE, 0.5F, 1.0F);
            ++hit;
        }
    }

    /**
     * Replaces this cyclone with a new one carrying owner, target, lifespan, total life, spin,
     * size and damage; x, y, z become its power, and the explicit position call puts it where this
     * one is; remove then shows the end burst only if lifespan has reached total life.
     */
    public void fakeRemove(double x, double y, double z) {
        LivingEntity owner = this.getTrueOwner() instanceof LivingEntity ? (LivingEntity)this.getTrueOwner() : null;
        ShockCyclone fakeCyclone;
        if (owner != null) {
            fakeCyclone = new ShockCyclone(this.m_9236_(), owner, x, y, z);
        } else {
            fakeCyclone = new ShockCyclone(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), x, y, z);
            fakeCyclone.setTarget(this.getTarget());
        }

        fakeCyclone.setOwner(this.getTrueOwner());
        fakeCyclone.setTarget(this.getTarget());
        fakeCyclone.setLifespan(this.getLifespan());
        fakeCyclone.setTotalLife(this.getTotalLife());
        fakeCyclone.setSpun(this.getSpun());
        fakeCyclone.setSize(this.getSize());
        fakeCyclone.setDamage(this.getDamage());
        fakeCyclone.setExtraDamage(this.getExtraDamage());
        fakeCyclone.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        this.m_9236_().m_7967_(fakeCyclone);
        this.remove();
    }

    public void remove() {
        // Particles only on the server and only once lifespan reaches total life, so earlier
        // removals vanish silently; the cast relies on the client check before it.
        if (!this.m_9236_().f_46443_ && this.getLifespan() >= this.getTotalLife()) {
            ServerLevel serverWorld = (ServerLevel)this.m_9236_();

            int i;
            // Fifty particles sent with count 0, so the speed arguments act as a direction scaled
            // by 0.5: a random angle and radial distance up to 4, each starting a tenth of that
            // offset from the centre.
            for(i = 0; i < 50; ++i) {
                float distance = this.f_19796_.m_188501_() * 4.0F;
                float angle = this.f_19796_.m_188501_() * ((float)Math.PI * 2F);
                double xSpeed = Mth.m_14089_(angle) * distance;
                double ySpeed = 0.01D + this.f_19796_.m_188500_() * 0.5F;
                double zSpeed = Mth.m_14031_(angle) * distance;
                serverWorld.m_8767_(ParticleTypes.f_123796_, this.m_20185_() + xSpeed * 0.1D, this.m_20186_() + 0.3D, this.m_20189_() + zSpeed * 0.1D, 0, xSpeed, ySpeed, zSpeed, 0.5F);
            }

            for(i = 0; i < 10; ++i) {
                serverWorld.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), 1, 0.2D, 0.2D, 0.2D, 0.1D);
            }
        }

        this.m_146870_();
    }

    protected ParticleOptions m_5967_() {
        return ParticleTypes.f_123796_;
    }
}
