// Stand-in for Goety (items): wand/staff; using it casts the spell of the focus it holds (tag "Focus", or a focus in the other hand, which it then takes in).
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.IChargingSpell;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.EverChargeSpell;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class DarkWand extends Item implements IWand {
    private final List<SpellType> spellTypes;

    public DarkWand(SpellType... spellTypes) {
        super(new Item.Properties().m_41487_(1));
        this.spellTypes = List.of(spellTypes);
    }

    @Override
    public List<SpellType> getSpellTypes() {
        return this.spellTypes;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        ItemStack wand = player.m_21120_(hand);
        ItemStack other = player.m_21120_(hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        if (WandUtil.getFocus(wand).m_41619_() && other.m_41720_() instanceof IFocus) {
            WandUtil.setFocus(wand, other.m_41620_(1));
        }
        ISpell spell = WandUtil.getSpell(WandUtil.getFocus(wand));
        if (spell == null) {
            return InteractionResultHolder.m_19100_(wand);
        }
        if (!level.m_5776_()) {
            SEHelper.decreaseSouls(player, spell.defaultSoulCost());
        }
        if (this.m_8105_(wand) <= 0) {
            if (level instanceof ServerLevel serverLevel) {
                spell.SpellResult(serverLevel, player, wand, WandUtil.getStats(player, spell));
            }
            return InteractionResultHolder.m_19090_(wand);
        }
        if (level instanceof ServerLevel serverLevel) {
            spell.startSpell(serverLevel, player, wand, WandUtil.getStats(player, spell));
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(wand);
    }

    @Override
    public int m_8105_(ItemStack stack) { // getUseDuration
        ISpell spell = WandUtil.getSpell(WandUtil.getFocus(stack));
        if (spell == null) return 0;
        return spell instanceof IChargingSpell ? 72000 : spell.defaultCastDuration();
    }

    @Override
    public void m_5929_(Level level, LivingEntity caster, ItemStack stack, int remainingTicks) { // onUseTick
        ISpell spell = WandUtil.getSpell(WandUtil.getFocus(stack));
        if (spell != null && level instanceof ServerLevel serverLevel) {
            int castTime = this.m_8105_(stack) - remainingTicks;
            spell.useSpell(serverLevel, caster, stack, castTime, WandUtil.getStats(caster, spell));
            if (spell instanceof EverChargeSpell everCharge && everCharge.shouldShoot(caster, stack, castTime)) {
                spell.SpellResult(serverLevel, caster, stack, WandUtil.getStats(caster, spell));
            }
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity caster) { // finishUsingItem
        ISpell spell = WandUtil.getSpell(WandUtil.getFocus(stack));
        if (spell != null && !(spell instanceof IChargingSpell) && level instanceof ServerLevel serverLevel) {
            spell.SpellResult(serverLevel, caster, stack, WandUtil.getStats(caster, spell));
        }
        return stack;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity caster, int remainingTicks) { // releaseUsing
        ItemStack focus = WandUtil.getFocus(stack);
        ISpell spell = WandUtil.getSpell(focus);
        if (spell != null && level instanceof ServerLevel serverLevel) {
            spell.stopSpell(serverLevel, caster, stack, focus, this.m_8105_(stack) - remainingTicks, WandUtil.getStats(caster, spell));
        }
    }
}
