// Stand-in for Minecraft 1.20.1 (host): a slotted item container.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_(); // getContainerSize

    ItemStack m_8020_(int slot); // getItem

    void m_6836_(int slot, ItemStack stack); // setItem

    default int m_6893_() { return 64; } // getMaxStackSize

    default void m_6596_() {} // setChanged

    default boolean m_6542_(Player player) { return true; } // stillValid
}
