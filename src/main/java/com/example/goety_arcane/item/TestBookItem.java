/*
 * Defines a book item, carrying a fixed tier, that opens a TestBookContainer menu for the held
 * stack when a player interacts with it on a ServerPlayer. The held slot index and the tier go to
 * the container and are also written into the extra data that NetworkHooks sends with the screen.
 * Both the screen title and the item name come from the same tier-based translation key.
 */
package com.example.goety_arcane.item;

import com.example.goety_arcane.world.inventory.TestBookContainer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class TestBookItem extends Item {
    /**
     * Picks the translation key suffix and is passed to the container; for example, tier 2 gives
     * item.goety_arcane.test_book_2.
     */
    public final int tier;

    public TestBookItem(int tier) {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
        this.tier = tier;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The menu opens only when level.f_46443_ is false and the player is a ServerPlayer;
        // otherwise only the result below is returned.
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            // Off hand uses inventory slot 40
            int slotIndex = hand==InteractionHand.MAIN_HAND ? player.m_150109_().f_35977_ : 40;
            NetworkHooks.openScreen(sp, new MenuProvider() {
                @Override public Component m_5446_() { return Component.m_237115_("item.goety_arcane.test_book_" + tier); }
                @Override public AbstractContainerMenu m_7208_(int id, Inventory inv, Player p) {
                    return new TestBookContainer(id, inv, slotIndex, tier);
                }
            }, buf -> {
                // Slot index first, then tier; whatever reads this buffer must take them in that
                // order.
                buf.m_130130_(slotIndex);
                buf.m_130130_(this.tier);
            });
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Shares the menu title's key, so item and screen show one name per tier.
        return Component.m_237115_("item.goety_arcane.test_book_" + tier);
    }
}
