// Stand-in for Minecraft 1.20.1 (host): a slotted item container.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_(); // getContainerSize

    ItemStack m_8020_(int slot); // getItem

    void m_6836_(int slot, ItemStack stack); // setItem

    default ItemStack m_7407_(int slot, int amount) { // removeItem
        ItemStack s = m_8020_(slot);
        return s.m_41619_() || amount <= 0 ? ItemStack.f_41583_ : s.m_41620_(amount);
    }

    default ItemStack m_8016_(int slot) { // removeItemNoUpdate
        ItemStack s = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return s;
    }

    default boolean m_7983_() { // isEmpty
        for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }

    default int m_6893_() { return 64; } // getMaxStackSize

    default void m_6596_() {} // setChanged

    default boolean m_6542_(Player player) { return true; } // stillValid

    default void m_6211_() { for (int i = 0; i < m_6643_(); i++) m_6836_(i, ItemStack.f_41583_); } // clearContent
}
