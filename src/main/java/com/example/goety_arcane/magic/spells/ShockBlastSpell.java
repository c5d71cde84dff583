/*
 * Defines a storm-type spell that fires a ShockBlast whose extra damage, fire level and radius
 * grow with enchantment levels. Fixed defaults set its soul cost, cast duration and cooldown, and
 * acceptedEnchantments limits which enchantments feed into its stats. SpellResult reads those
 * stats, adds focus and staff bonuses, configures a new blast from the caster, and plays a release
 * sound.
 */
package com.example.goety_arcane.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.example.goety_arcane.entity.ShockBlast;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class ShockBlastSpell extends Spell {
    public int defaultSoulCost() {
        return 128;
    }

    public int defaultCastDuration() {
        return 80;
    }

    public SoundEvent CastingSound(LivingEntity entityLiving) {
        return SoundEvents.f_11867_;
    }

    @Override
    public int defaultSpellCooldown() {
        return 200;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.STORM;
    }

    /**
     * A fresh list is built on each call, holding potency, burning and radius.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.BURNING.get());
        list.add(ModEnchantments.RADIUS.get());
        return list;
    }

    public ColorUtil particleColors(LivingEntity entityLiving) {
        // Colour components are on a 0 to 1 scale, weighted towards blue.
        return new ColorUtil(0.2F, 0.6F, 1.0F);
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        int burning = spellStat.getBurning();
        float radius = (float) spellStat.getRadius();
        // Focus bonuses apply only when the focus is enchanted. Radius levels count half, so 3
        // focus levels add 1.5.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            burning += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
            radius += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster) / 2.0F;
        }
        // A matching staff adds one potency level on top of any focus bonus.
        if (this.rightStaff(staff)) {
            potency++;
        }
        Vec3 vector3d = caster.m_20252_(1.0F);
        ShockBlast blast = new ShockBlast(caster, vector3d.f_82479_, vector3d.f_82480_, vector3d.f_82481_, worldIn);
        blast.m_5602_(caster);
        // Potency becomes the blast's extra damage and burning sets its fiery level.
        blast.setExtraDamage(potency);
        blast.setFiery(burning);
        // The radius bonus is added to the blast's own radius rather than replacing it. For
        // example, stat radius 2 plus 2 focus levels gives the base radius plus 3.
        blast.setRadius(blast.getRadius() + radius);
        worldIn.m_7967_(blast);
        this.playSound(worldIn, caster, SoundEvents.f_11705_, 2.0F, this.projPitch(worldIn.m_213780_()));
    }
}
