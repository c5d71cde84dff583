/*
 * A wind-type cyclone spell that costs twice the configured cyclone soul cost and cooldown.
 * SpellResult builds one ShockCyclone aimed at the caster's target, or along its look when there
 * is none. It then adds staff and focus bonuses to damage, life, bolt speed and size, and spawns
 * it just in front of the caster.
 */
package com.example.goety_arcane.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.wind.CycloneSpell;
import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.utils.WandUtil;
import com.example.goety_arcane.entity.ShockCyclone;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class ShockCycloneSpell extends CycloneSpell {
    public int defaultSoulCost() {
        return SpellConfig.CycloneCost.get() * 2;
    }

    @Override
    public int defaultSpellCooldown() {
        return SpellConfig.CycloneCoolDown.get() * 2;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.WIND;
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RADIUS.get());
        list.add(ModEnchantments.DURATION.get());
        list.add(ModEnchantments.VELOCITY.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        float velocity = spellStat.getVelocity();
        double radius = spellStat.getRadius();
        Vec3 vector3d = caster.m_20252_(1.0F);
        Vec3 vec3 = vector3d;
        LivingEntity target = this.getTarget(caster);
        if (target != null) {
            // The direction runs from caster to target at half height. It only steers the cyclone,
            // because the spawn position below still uses the look vector.
            vec3 = new Vec3(target.m_20185_() - caster.m_20185_(), target.m_20227_(0.5) - caster.m_20227_(0.5), target.m_20189_() - caster.m_20189_());
        }
        // The minimum of 200 is applied before the focus multiplier, so 2 duration levels turn 200
        // into 600.
        if (duration < 200) {
            duration = 200;
        }
        ShockCyclone cyclone = new ShockCyclone(worldIn, caster, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_);
        cyclone.setOwner(caster);
        if (target != null) {
            cyclone.setTarget(target);
        }
        if (this.rightStaff(staff)) {
            radius += 1.0;
            potency += 1;
        }
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            duration *= WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
            velocity += WandUtil.getLevels(ModEnchantments.VELOCITY.get(), caster);
            // Radius rises by a tenth per level, e.g. 3 levels add 0.3, on top of the +1 from a
            // matching staff.
            radius += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster) / 10.0F;
        }
        cyclone.setDamage(potency);
        cyclone.setTotalLife(duration);
        // Velocity is truncated, so 1.7 becomes bolt speed 1.
        cyclone.setBoltSpeed((int) velocity);
        cyclone.setSize((float) radius);
        cyclone.m_6034_(caster.m_20185_() + vector3d.f_82479_ / 2.0F, caster.m_20188_() - 0.2, caster.m_20189_() + vector3d.f_82481_ / 2.0F);
        worldIn.m_7967_(cyclone);
        this.playSound(worldIn, caster, 1.0F, 1.0F);
    }
}
