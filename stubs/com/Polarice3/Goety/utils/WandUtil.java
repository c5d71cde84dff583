// Stand-in for Goety (utils): finds the wand and focus a caster holds, spell stats, focus enchantments, vine traps.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.config.SpellConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class WandUtil {
    public static final String FOCUS_TAG = "Focus";

    public static ItemStack findWand(LivingEntity caster) {
        if (caster.m_21205_().m_41720_() instanceof IWand) return caster.m_21205_();
        if (caster.m_21206_().m_41720_() instanceof IWand) return caster.m_21206_();
        return ItemStack.f_41583_;
    }

    public static ItemStack findFocus(LivingEntity caster) {
        ItemStack focus = getFocus(findWand(caster));
        if (!focus.m_41619_()) return focus;
        if (caster.m_21205_().m_41720_() instanceof IFocus) return caster.m_21205_();
        if (caster.m_21206_().m_41720_() instanceof IFocus) return caster.m_21206_();
        return ItemStack.f_41583_;
    }

    public static ItemStack getFocus(ItemStack wand) {
        if (wand.m_41782_() && wand.m_41783_().m_128441_(FOCUS_TAG)) {
            return ItemStack.m_41712_(wand.m_41783_().m_128469_(FOCUS_TAG));
        }
        return ItemStack.f_41583_;
    }

    public static void setFocus(ItemStack wand, ItemStack focus) {
        wand.m_41784_().m_128365_(FOCUS_TAG, focus.m_41739_(new CompoundTag()));
    }

    public static ISpell getSpell(ItemStack focus) {
        return focus.m_41720_() instanceof IFocus iFocus ? iFocus.getSpell() : null;
    }

    public static SpellStat getStats(LivingEntity caster, ISpell spell) {
        return spell.defaultStats().copy();
    }

    public static boolean enchantedFocus(LivingEntity caster) {
        return findFocus(caster).m_41793_();
    }

    public static int getLevels(Enchantment enchantment, LivingEntity caster) {
        return EnchantmentHelper.m_44843_(enchantment, findFocus(caster));
    }

    public static int getPotencyLevel(LivingEntity caster) {
        return getLevels(ModEnchantments.POTENCY.get(), caster);
    }

    public static float damageMultiply() {
        return SpellConfig.SpellDamageMultiplier.get().floatValue();
    }

    public static void summonTurret(LivingEntity caster, BlockPos pos, EntityType<?> type, LivingEntity target, int duration, int potency) {
        summon(caster, pos, type, target, duration);
    }

    public static void summonMinorSquareTrap(LivingEntity caster, LivingEntity target, EntityType<?> type, Direction direction, int duration) {
        BlockPos center = target.m_20183_();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if ((x != 0 || z != 0) && x * direction.m_122429_() + z * direction.m_122431_() <= 0) {
                    summon(caster, center.m_7918_(x, 0, z), type, target, duration);
                }
            }
        }
    }

    public static void summonHallTrap(LivingEntity caster, LivingEntity target, EntityType<?> type, int duration) {
        BlockPos center = target.m_20183_();
        for (int i = -2; i <= 2; i++) {
            summon(caster, center.m_7918_(-2, 0, i), type, target, duration);
            summon(caster, center.m_7918_(2, 0, i), type, target, duration);
        }
    }

    public static void summonCubeTrap(LivingEntity caster, LivingEntity target, EntityType<?> type, int duration) {
        BlockPos center = target.m_20183_();
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                if (Math.abs(x) == 2 || Math.abs(z) == 2) {
                    summon(caster, center.m_7918_(x, 0, z), type, target, duration);
                }
            }
        }
    }

    public static void summonCircleTrap(LivingEntity caster, LivingEntity target, EntityType<?> type, Direction direction, int duration) {
        BlockPos center = target.m_20183_();
        for (int i = 0; i < 12; i++) {
            double angle = Math.toRadians(i * 30.0 + direction.m_122416_() * 90.0);
            summon(caster, center.m_7918_((int) Math.round(Math.cos(angle) * 3), 0, (int) Math.round(Math.sin(angle) * 3)), type, target, duration);
        }
    }

    public static void summonSurroundTrap(LivingEntity caster, LivingEntity target, EntityType<?> type, int duration) {
        BlockPos center = target.m_20183_();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x != 0 || z != 0) {
                    summon(caster, center.m_7918_(x, 0, z), type, target, duration);
                }
            }
        }
    }

    private static void summon(LivingEntity caster, BlockPos pos, EntityType<?> type, LivingEntity target, int duration) {
        Entity entity = type.m_20615_(caster.m_9236_());
        if (entity == null) return;
        BlockPos ground = BlockFinder.SummonPosition(caster, pos);
        entity.m_6034_(ground.m_123341_() + 0.5, ground.m_123342_(), ground.m_123343_() + 0.5);
        if (entity instanceof Owned owned) {
            owned.setTrueOwner(caster);
            owned.setLimitedLife(duration);
        }
        if (entity instanceof Mob mob && target != null) {
            mob.m_6710_(target);
        }
        caster.m_9236_().m_7967_(entity);
    }
}
