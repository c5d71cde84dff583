/*
 * Defines a wind spell with soul cost 24, cast duration 10 and cooldown 100 that potency and
 * radius enchantments can improve. Each cast computes damage and radius and passes them to
 * WindCascade.spawn, together with whether the staff is the right one.
 */
package com.example.goety_arcane.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.utils.WandUtil;
import com.example.goety_arcane.entity.WindCascade;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class WindCascadeSpell extends Spell {
    public int defaultSoulCost() {
        return 24;
    }

    public int defaultCastDuration() {
        return 10;
    }

    @Override
    public int defaultSpellCooldown() {
        return 100;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.WIND;
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RADIUS.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        float radius = (float) spellStat.getRadius();
        // Focus bonuses apply only when WandUtil reports an enchanted focus on the caster.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            // Each radius level adds half a block, so 3 levels add 1.5.
            radius += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster) / 2.0F;
        }
        // Example: a config damage of 5 with multiplier 1 and potency 2 gives 7.
        float damage = SpellConfig.UpdraftBlastDamage.get().floatValue() * WandUtil.damageMultiply() + potency;
        // The right staff sends three updraft lines instead of one
        WindCascade.spawn(worldIn, caster, damage, radius, this.rightStaff(staff));
    }
}
