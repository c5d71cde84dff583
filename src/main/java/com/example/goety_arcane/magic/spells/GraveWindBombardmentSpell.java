/*
 * Wind-type charged spell that fires grave wind skulls, or shock bubbles from an abyss-type staff,
 * each time SpellResult runs. While charging, useSpell pushes the caster upward. A matching staff
 * fires three projectiles per result instead of one. It also tracks each caster's consecutive
 * shots in a shared static map, so every second shot of an unbroken volley adds a wind soul bolt
 * fanned around the caster's head. Counts, costs and cooldowns come from SpellConfig.
 */
package com.example.goety_arcane.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.EverChargeSpell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.example.goety_arcane.entity.GraveWindSkull;
import com.example.goety_arcane.entity.ShockBubble;
import com.example.goety_arcane.entity.WindSoulBolt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class GraveWindBombardmentSpell extends EverChargeSpell {
    /**
     * Shared by all casts and keyed weakly by caster, so entries go away with their entity. It is
     * synchronized because the map itself is static.
     */
    private static final Map<LivingEntity, Volley> VOLLEYS = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * With BOLT_ARC_START -60 and BOLT_ARC_STEP 24, indices 0..5 cover angles -60, -36, -12, 12,
     * 36 and 60 degrees, a symmetric fan.
     */
    private static final int MAX_WIND_SOUL_BOLTS = 6;
    private static final double BOLT_DISTANCE = 1.6;
    private static final int BOLT_ARC_START = -60;
    private static final int BOLT_ARC_STEP = 24;

    /**
     * Per-caster volley progress. shots counts results in the current volley and lastTick holds
     * the caster's f_19797_ value at the last result.
     */
    private static class Volley {
        int shots;
        int lastTick;
    }

    public int defaultSoulCost() {
        return SpellConfig.BombardmentCost.get();
    }

    public int defaultCastUp() {
        return SpellConfig.BombardmentChargeUp.get();
    }

    public int Cooldown() {
        return SpellConfig.BombardmentDuration.get();
    }

    /**
     * Config shots plus three per duration level, e.g. a config value of 5 and a total duration of
     * 2 give 11 shots.
     */
    public int shotsNumber(LivingEntity entityLiving, ItemStack staff) {
        int duration = WandUtil.getStats(entityLiving, this).getDuration();
        if (WandUtil.enchantedFocus(entityLiving)) {
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), entityLiving);
        }

        return SpellConfig.BombardmentShots.get() + duration * 3;
    }

    @Override
    public int defaultSpellCooldown() {
        return SpellConfig.BombardmentCoolDown.get();
    }

    public SoundEvent CastingSound() {
        return SoundEvents.f_11701_;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.WIND;
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.BURNING.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    @Override
    public void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {
        Vec3 vec3 = caster.m_20184_();
        // The middle push component is (0.3 - current middle velocity) * 0.3, e.g. 0.09 from rest
        // and 0 once it reaches 0.3, so charging eases the caster toward a steady rise.
        MobUtil.forcePush(caster, 0.0, (0.3F - vec3.f_82480_) * 0.3F, 0.0);
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        int burning = spellStat.getBurning();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            burning += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
        }

        Vec3 vector3d = caster.m_20252_(1.0F);
        boolean abyssStaff = this.typeStaff(staff, SpellType.ABYSS);
        boolean windStaff = this.rightStaff(staff);

        // One projectile is always fired and a matching staff adds two more. The abyss check in
        // shootProjectile chooses between bubble and skull for all of them.
        this.shootProjectile(worldIn, caster, vector3d, potency, burning, abyssStaff);

        if (windStaff) {
            for (int i = 0; i < 2; ++i) {
                this.shootProjectile(worldIn, caster, vector3d, potency, burning, abyssStaff);
            }
        }

        // Every second shot of an unbroken volley adds a wind soul bolt, up to MAX_WIND_SOUL_BOLTS
        if (windStaff) {
            Volley volley = VOLLEYS.computeIfAbsent(caster, u -> new Volley());
            // The volley restarts after a gap of more than 10 ticks, or when the counter is below
            // the stored tick, as after the counter restarts.
            if (caster.f_19797_ - volley.lastTick > 10 || caster.f_19797_ < volley.lastTick) {
                volley.shots = 0;
            }
            volley.lastTick = caster.f_19797_;
            ++volley.shots;
            // Shots 2, 4, ... 12 give bolt indices 0..5. Shot 14 gives index 6, which fails the
            // cap check, so a volley spawns at most six bolts.
            if (volley.shots % 2 == 0) {
                int boltIndex = volley.shots / 2 - 1;
                if (boltIndex < MAX_WIND_SOUL_BOLTS) {
                    this.spawnWindSoulBolt(worldIn, caster, boltIndex);
                }
            }
        }

        this.playSound(worldIn, caster, SoundEvents.f_11705_, 2.0F, this.projPitch(worldIn.m_213780_()));
    }

    private void shootProjectile(ServerLevel worldIn, LivingEntity caster, Vec3 vector3d, int potency, int burning, boolean abyssStaff) {
        // Both projectile kinds start half a look vector ahead horizontally and 0.5 below
        // m_20188_.
        double x = caster.m_20185_() + vector3d.f_82479_ / 2.0F;
        double y = caster.m_20188_() - 0.5;
        double z = caster.m_20189_() + vector3d.f_82481_ / 2.0F;

        if (abyssStaff) {
            ShockBubble bubble = new ShockBubble(x, y, z, vector3d.f_82479_, vector3d.f_82480_, vector3d.f_82481_, worldIn);
            bubble.m_5602_(caster);
            bubble.setExtraDamage(potency);
            // Bubbles take burning only as on/off, while skulls below receive the full burning
            // level.
            bubble.setSpawnShockFire(burning > 0);
            worldIn.m_7967_(bubble);
        } else {
            GraveWindSkull skull = new GraveWindSkull(caster, vector3d.f_82479_, vector3d.f_82480_, vector3d.f_82481_, worldIn);
            skull.m_6034_(x, y, z);
            // Only skulls respond to shifting. Bubbles are unaffected.
            if (this.isShifting(caster)) {
                skull.setDangerous(false);
            }
            skull.setExtraDamage(potency);
            skull.setFiery(burning);
            worldIn.m_7967_(skull);
        }
    }

    private void spawnWindSoulBolt(ServerLevel worldIn, LivingEntity caster, int index) {
        Vec3 headPos = caster.m_20299_(1.0F);
        Vec3 view = caster.m_20252_(1.0F);
        // The look vector is flattened and normalized, then rotated about the vertical axis by the
        // fan angle using the standard 2D rotation on its first and third components.
        Vec3 forward = new Vec3(view.f_82479_, 0.0, view.f_82481_).m_82541_();
        double angle = Math.toRadians(BOLT_ARC_START + index * BOLT_ARC_STEP);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double dx = forward.f_82479_ * cos - forward.f_82481_ * sin;
        double dz = forward.f_82479_ * sin + forward.f_82481_ * cos;
        // The rotated direction is renormalized and scaled to BOLT_DISTANCE, so each bolt spawns
        // 1.6 blocks from the head position.
        Vec3 offset = new Vec3(dx, 0.0, dz).m_82541_().m_82490_(BOLT_DISTANCE);
        Vec3 spawnPos = headPos.m_82549_(offset);

        LivingEntity target = this.getTarget(caster);
        Vec3 aim;
        // A target that passes the m_6084_ check is aimed at half its height above its position,
        // measured from the spawn point. Otherwise the bolt flies along the look vector.
        if (target != null && target.m_6084_()) {
            aim = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0).m_82546_(spawnPos);
        } else {
            aim = view;
        }

        WindSoulBolt bolt = new WindSoulBolt(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                aim.f_82479_, aim.f_82480_, aim.f_82481_, worldIn);
        bolt.m_5602_(caster);
        worldIn.m_7967_(bolt);
    }
}
