// Stand-in for Minecraft 1.20.1 (host): player inventory, 36 slots + 4 armor (36-39) + offhand (40).
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] slots = new ItemStack[41];
    public int f_35977_; // selected
    public final Player f_35978_; // player

    public Inventory(Player player) {
        this.f_35978_ = player;
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    @Override public int m_6643_() { return slots.length; } // getContainerSize
    @Override public ItemStack m_8020_(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.f_41583_; } // getItem
    @Override public void m_6836_(int slot, ItemStack stack) { if (slot >= 0 && slot < slots.length) slots[slot] = stack; } // setItem
    public ItemStack m_36056_() { return slots[f_35977_]; } // getSelected

    /**
     * This returns true only when the whole stack fit. Minecraft returns true once any count was
     * taken, and creative players take it all.
     */
    public boolean m_36054_(ItemStack stack) { // add
        if (stack.m_41619_()) return false;
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack s = slots[i];
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41753_()) {
                int move = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                if (move > 0) { s.m_41769_(move); stack.m_41774_(move); }
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++)
            if (slots[i].m_41619_()) { slots[i] = stack.m_41777_(); stack.m_41764_(0); }
        return stack.m_41619_();
    }
    public boolean add(ItemStack stack) { return m_36054_(stack); }

    @Override public boolean m_6542_(Player player) { return player == f_35978_; } // stillValid
}
