// Stand-in for Minecraft 1.20.1 (host): numeric NBT tag (byte/short/int/long/float/double by id).
package net.minecraft.nbt;

public class NumericTag implements Tag {
    private static final String SUFFIX = " bs Lfd";
    private final byte id;
    private final Number value;

    protected NumericTag(int id, Number value) { this.id = (byte) id; this.value = value; }

    @Override public byte m_7060_() { return id; }
    @Override public Tag m_6426_() { return this; }
    /**
     * Number.intValue truncates, so a float -1.5 gives -1 here; the game's float and double tags
     * floor it to -2.
     */
    public int m_7047_() { return value.intValue(); } // getAsInt
    public double m_7061_() { return value.doubleValue(); } // getAsDouble
    public float m_7057_() { return value.floatValue(); } // getAsFloat
    public byte m_7063_() { return value.byteValue(); } // getAsByte
    public short m_7053_() { return value.shortValue(); } // getAsShort
    @Override public String toString() { return value + (id == Tag.TAG_INT ? "" : String.valueOf(SUFFIX.charAt(id))); }
    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.id == id && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
}
