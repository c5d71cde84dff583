/*
 * Each call zeroes the caster's motion, then pushes each other living entity or arrow in the
 * caster's bounding box, grown by the radius, straight away from the caster.
 */
package com.example.goety_arcane.magic.spells;

import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.wind.WhirlwindSpell;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * A whirlwind that keeps the caster in place and pushes living entities and arrows outward.
 * It runs every tick of the Wind Blessed special phase, so particles are only sent every fifth tick.
 */
public class SlowWhirlwindSpell extends WhirlwindSpell {

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // The radius is never below 2, which also keeps the divisions below away from zero.
        float radii = Math.max(2.0F, (float) spellStat.getRadius());
        MobUtil.forcePush(caster, 0, 0, 0);
        Vec3 source = caster.m_20182_();
        for (Entity entity : worldIn.m_45976_(Entity.class, caster.m_20191_().m_82400_(radii))) {
            if (entity != caster && (entity instanceof LivingEntity || entity instanceof AbstractArrow)) {
                Vec3 target = entity.m_20182_();
                // The extra 0.1 avoids dividing by zero for an entity at the caster's exact
                // position.
                double distance = source.m_82554_(target) + 0.1D;
                Vec3 vec3 = target.m_82546_(source);
                // Push size is d / (r·(d + 0.1)) for distance d. With radius 4, an entity 3 blocks
                // away gets about 0.24 and one 0.1 away gets 0.125, and a larger radius pushes
                // less.
                MobUtil.push(entity, vec3.f_82479_ / radii / distance, vec3.f_82480_ / radii / distance, vec3.f_82481_ / radii / distance);
            }
        }
        if (caster.f_19797_ % 5 == 0) {
            ServerParticleUtil.windParticle(worldIn, new ColorUtil(16777215), radii, 0.5F, caster.m_19879_(), caster.m_20182_());
        }
    }
}
