// Stand-in for Minecraft 1.20.1 (host): bow; drawing state and power curve (release is left to subclasses).
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

/**
 * Releasing use fires nothing, since releaseUsing is not overridden; vanilla's bow shoots an arrow
 * on release.
 */
public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties p) { super(p); }

    public static float m_40661_(int ticks) { // getPowerForTime
        float f = ticks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    @Override public int m_8105_(ItemStack stack) { return 72000; }

    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!player.m_150110_().f_35937_ && player.m_6298_(stack).m_41619_()) return InteractionResultHolder.m_19100_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    public AbstractArrow customArrow(AbstractArrow arrow) { return arrow; }
}
