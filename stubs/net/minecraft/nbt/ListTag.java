// Stand-in for Minecraft 1.20.1 (host): list NBT tag.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag t) { return list.set(i, t); }
    /**
     * The game's ListTag rejects mixed element types; this does not.
     */
    @Override public void add(int i, Tag t) { list.add(i, t); }
    @Override public Tag remove(int i) { return list.remove(i); }
    @Override public byte m_7060_() { return TAG_LIST; }
    public int m_7264_() { return list.isEmpty() ? 0 : list.get(0).m_7060_(); } // getElementType

    @Override public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }

    public CompoundTag m_128728_(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); } // getCompound
    /**
     * Any numeric tag counts; the game's getDouble wants a double tag, else 0.
     */
    public double m_128772_(int i) { return i >= 0 && i < size() && get(i) instanceof NumericTag n ? n.m_7061_() : 0; } // getDouble
    public float m_128775_(int i) { return i >= 0 && i < size() && get(i) instanceof NumericTag n ? n.m_7057_() : 0; } // getFloat
    public CompoundTag getCompound(int i) { return m_128728_(i); }
    @Override public String toString() { return list.toString().replace(", ", ","); }
}
