/*
 * Menu that edits items stored inside a book stack through a 34-slot SimpleContainer, placed ahead
 * of the player's 36 inventory slots. The constructor taking a slot index fills the container from
 * the book's "BookItems" list. The buffer constructor reads the slot and tier but leaves the
 * container empty. When the menu closes with the level's f_46443_ false, every book slot is
 * written back into the book's tag. Shift-click moves items between the two slot groups by menu
 * index.
 */
package com.example.goety_arcane.world.inventory;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.example.goety_arcane.item.TestBookItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * 书本容器布局：
 *   7 列 × 4 行 = 28 法术槽，3 法杖槽 + 3 能力槽，3 行玩家背包 + 1 行快捷栏。
 */
public class TestBookContainer extends AbstractContainerMenu {
    public static final int COLS         = 7;
    public static final int ROWS         = 4;
    /**
     * 7 * 4 = 28 focus slots.
     */
    public static final int FOCUS_SLOTS  = COLS * ROWS;
    public static final int STAFF_SLOTS  = 3;
    public static final int ABILITY_SLOTS = 3;
    /**
     * 3 + 28 + 3 = 34; menu indices 0 to 33 are the book and 34 onward are the player.
     */
    public static final int BOOK_SLOTS   = STAFF_SLOTS + FOCUS_SLOTS + ABILITY_SLOTS;

    final Inventory playerInventory;
    final int bookSlot;
    /**
     * The stack found at bookSlot when the menu was built; saveToBook writes into this object.
     */
    final ItemStack book;
    final int tier;
    final SimpleContainer bookInventory;

    /**
     * Loads the stored items before adding slots, so the slots show the book's contents from the
     * start.
     */
    public TestBookContainer(int pContainerId, Inventory pInventory, int slotIndex, int tier) {
        super(ModMenuTypes.TEST_BOOK.get(), pContainerId);
        this.playerInventory = pInventory;
        this.bookSlot = slotIndex;
        this.book = pInventory.m_8020_(slotIndex);
        this.tier = tier;
        this.bookInventory = new SimpleContainer(BOOK_SLOTS);
        loadFromBook(this.book);
        addSlots();
    }

    /**
     * Reads two ints, bookSlot then tier, so whatever writes this buffer must use that same order.
     */
    public TestBookContainer(int pContainerId, Inventory pInventory, FriendlyByteBuf data) {
        super(ModMenuTypes.TEST_BOOK.get(), pContainerId);
        this.playerInventory = pInventory;
        this.bookSlot = data.m_130242_();
        this.book = pInventory.m_8020_(bookSlot);
        this.tier = data.m_130242_();
        this.bookInventory = new SimpleContainer(BOOK_SLOTS);
        addSlots();
    }

    /**
     * The order of these loops fixes menu indices: staff 0 to 2, focus 3 to 30, ability 31 to 33,
     * main inventory 34 to 60, hotbar 61 to 69; m_7648_ depends on this.
     */
    private void addSlots() {
        for (int i = 0; i < STAFF_SLOTS; i++) {
            this.m_38897_(new StaffSlot(bookInventory, i, 7, 18 + i * 18));
        }
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                // For r = 1 and c = 2 the container index is 3 + 7 + 2 = 12, drawn at x 61 and y
                // 36.
                this.m_38897_(new FocusSlot(bookInventory, STAFF_SLOTS + r * COLS + c,
                        25 + c * 18, 18 + r * 18));
            }
        }
        for (int i = 0; i < ABILITY_SLOTS; i++) {
            this.m_38897_(new AbilitySlot(bookInventory, STAFF_SLOTS + FOCUS_SLOTS + i,
                    151, 18 + i * 18));
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                // Player inventory indices c + r * 9 + 9 cover 9 to 35.
                this.m_38897_(new Slot(playerInventory, c + r * 9 + 9, 8 + c * 18, 94 + r * 18));
            }
        }
        for (int c = 0; c < 9; c++) {
            this.m_38897_(new Slot(playerInventory, c, 8 + c * 18, 152));
        }
    }

    private void loadFromBook(ItemStack book) {
        CompoundTag tag = book.m_41784_();
        // Only compound entries (type 10) are read, and at most 34 of them; container slots past
        // the list's end stay empty.
        ListTag list = tag.m_128437_("BookItems", 10);
        for (int i = 0; i < list.size() && i < BOOK_SLOTS; ++i) {
            bookInventory.m_6836_(i, ItemStack.m_41712_(list.m_128728_(i)));
        }
    }

    /**
     * Replaces the whole "BookItems" list with 34 entries, empty slots included, so positions
     * match container indices on the next load.
     */
    private void saveToBook(ItemStack book) {
        CompoundTag tag = book.m_41784_();
        ListTag list = new ListTag();
        for (int i = 0; i < BOOK_SLOTS; ++i) {
            list.add(bookInventory.m_8020_(i).m_41739_(new CompoundTag()));
        }
        tag.m_128365_("BookItems", list);
    }

    @Override
    public void m_6877_(Player pPlayer) {
        super.m_6877_(pPlayer);
        // Only saves when the player's level has f_46443_ false.
        if (!pPlayer.m_9236_().f_46443_) {
            saveToBook(book);
        }
    }

    @Override
    public boolean m_6875_(Player pPlayer) {
        // Passes as long as any TestBookItem sits in bookSlot, which is checked anew on each call.
        return playerInventory.m_8020_(bookSlot).m_41720_() instanceof TestBookItem;
    }

    @Override
    public ItemStack m_7648_(Player pPlayer, int pIndex) {
        Slot slot = this.f_38839_.get(pIndex);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();

        if (pIndex < BOOK_SLOTS) {
            // From a book slot the item goes to the player slots 34 onward, filled from the end
            // because the last argument is true.
            if (!this.m_38903_(stack, BOOK_SLOTS, this.f_38839_.size(), true))
                return ItemStack.f_41583_;
        } else if (stack.m_41720_() instanceof IWand) {
            if (!this.m_38903_(stack, 0, STAFF_SLOTS, false))
                return ItemStack.f_41583_;
        } else if (stack.m_41720_() instanceof IFocus) {
            // A focus tries the 28 focus slots first and the three ability slots only when that
            // fails; an item that is neither wand nor focus does not move.
            if (!this.m_38903_(stack, STAFF_SLOTS, STAFF_SLOTS + FOCUS_SLOTS, false)
                    && !this.m_38903_(stack, STAFF_SLOTS + FOCUS_SLOTS, BOOK_SLOTS, false))
                return ItemStack.f_41583_;
        } else return ItemStack.f_41583_;

        // The source slot is cleared once the stack is used up and only marked changed otherwise;
        // the copy from before the move is returned.
        if (stack.m_41619_()) slot.m_269060_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }

    public SimpleContainer getBookInventory() { return bookInventory; }
    public int getTier() { return tier; }

    /** 法术 slot：只接 {@link IFocus}，堆叠上限 1。 */
    private static class FocusSlot extends Slot {
        FocusSlot(Container c, int i, int x, int y) { super(c, i, x, y); }
        @Override public boolean m_5857_(ItemStack s) { return s.m_41720_() instanceof IFocus; }
        @Override public int m_6641_() { return 1; }
    }

    /** 法杖 slot：只接法杖，堆叠上限 1。 */
    private static class StaffSlot extends Slot {
        StaffSlot(Container c, int i, int x, int y) { super(c, i, x, y); }
        @Override public boolean m_5857_(ItemStack s) { return s.m_41720_() instanceof IWand; }
        @Override public int m_6641_() { return 1; }
    }

    /**
     * 能力 slot：只接 {@link IFocus}，堆叠上限 1。
     */
    private static class AbilitySlot extends Slot {
        AbilitySlot(Container c, int i, int x, int y) { super(c, i, x, y); }
        /**
         * Same rule as FocusSlot, so a shift-clicked focus lands here only when every focus slot
         * is full.
         */
        @Override public boolean m_5857_(ItemStack s) { return s.m_41720_() instanceof IFocus; }
        @Override public int m_6641_() { return 1; }
    }
}
