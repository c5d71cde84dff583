// Stand-in for Minecraft 1.20.1 (host): a fixed-size list container.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        java.util.Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override public int m_6643_() { return items.length; }

    @Override public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_; }

    /**
     * Unlike Minecraft, this skips the stack-limit cap and the setChanged call.
     */
    @Override public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
}
