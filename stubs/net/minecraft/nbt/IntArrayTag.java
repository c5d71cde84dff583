// Stand-in for Minecraft 1.20.1 (host): int array NBT tag.
package net.minecraft.nbt;

import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] value;

    public IntArrayTag(int[] value) { this.value = value; }

    public int[] m_128648_() { return value; } // getAsIntArray
    @Override public byte m_7060_() { return TAG_INT_ARRAY; }
    @Override public Tag m_6426_() { return new IntArrayTag(value.clone()); }
    @Override public String toString() { return "[I;" + Arrays.toString(value).replaceAll("[\\[\\] ]", "") + "]"; }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
}
