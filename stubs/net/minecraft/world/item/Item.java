// Stand-in for Minecraft 1.20.1 (host): item base class with vanilla-like use hooks.
package net.minecraft.world.item;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    @Nullable private final FoodProperties foodProperties;
    private final boolean fireResistant;

    public Item(Properties p) {
        this.maxStackSize = p.maxStackSize;
        this.maxDamage = p.maxDamage;
        this.rarity = p.rarity;
        this.foodProperties = p.foodProperties;
        this.fireResistant = p.fireResistant;
    }

    @Override public Item m_5456_() { return this; } // asItem

    /**
     * Starts using any edible item without checking hunger; vanilla fails unless the player can
     * eat or the food allows always eating.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        ItemStack stack = player.m_21120_(hand);
        if (!m_41472_()) return InteractionResultHolder.m_19098_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; } // useOn


    /**
     * Only shrinks the stack; vanilla's eat also feeds the player, plays sounds and applies food
     * effects.
     */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { // finishUsingItem
        if (m_41472_() && !(entity instanceof Player p && p.m_150110_().f_35937_)) stack.m_41774_(1);
        return stack;
    }

    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {} // releaseUsing

    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingTicks) {} // onUseTick

    /**
     * Every edible item takes 32 ticks; vanilla gives fast food 16.
     */
    public int m_8105_(ItemStack stack) { return m_41472_() ? 32 : 0; } // getUseDuration

    public UseAnim m_6164_(ItemStack stack) { return m_41472_() ? UseAnim.EAT : UseAnim.NONE; } // getUseAnimation

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {} // appendHoverText

    /**
     * An unregistered item gets item.unregistered here; vanilla's defaulted item registry would
     * name it after air.
     */
    public String m_5524_() { // getDescriptionId
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5524_()); } // getName

    public boolean m_41472_() { return foodProperties != null; } // isEdible

    public int m_41459_() { return maxStackSize; } // getMaxStackSize

    public int m_41462_() { return maxDamage; } // getMaxDamage

    public boolean m_41465_() { return maxDamage > 0; } // canBeDepleted

    public boolean m_41475_() { return fireResistant; } // isFireResistant


    @Override public String toString() { ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this); return id == null ? super.toString() : id.toString(); }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        FoodProperties foodProperties;

        public Properties m_41487_(int n) { maxStackSize = n; return this; } // stacksTo

        public Properties m_41503_(int n) { maxDamage = n; maxStackSize = 1; return this; } // durability

        public Properties m_41499_(int n) { return maxDamage == 0 ? m_41503_(n) : this; } // defaultDurability

        public Properties m_41497_(Rarity r) { rarity = r; return this; } // rarity

        boolean fireResistant;
        public Properties m_41486_() { fireResistant = true; return this; } // fireResistant

        public Properties m_41489_(FoodProperties food) { foodProperties = food; return this; } // food
    }
}
