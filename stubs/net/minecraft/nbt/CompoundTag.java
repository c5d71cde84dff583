// Stand-in for Minecraft 1.20.1 (host): compound NBT tag (string-keyed map of tags).
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here in iteration, getAllKeys and toString; the game backs
     * compound tags with a plain hash map, so no order should be relied on.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte m_7060_() { return TAG_COMPOUND; }

    @Override public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); } // put
    public void m_128344_(String key, byte v) { m_128365_(key, ByteTag.m_128266_(v)); } // putByte
    public void m_128376_(String key, short v) { m_128365_(key, ShortTag.m_129258_(v)); } // putShort
    public void m_128405_(String key, int v) { m_128365_(key, IntTag.m_128679_(v)); } // putInt
    public void m_128350_(String key, float v) { m_128365_(key, FloatTag.m_128566_(v)); } // putFloat
    public void m_128347_(String key, double v) { m_128365_(key, DoubleTag.m_128500_(v)); } // putDouble
    public void m_128359_(String key, String v) { m_128365_(key, StringTag.m_129297_(v)); } // putString
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); } // putBoolean
    public void m_128385_(String key, int[] v) { m_128365_(key, new IntArrayTag(v)); } // putIntArray

    public void m_128362_(String key, UUID id) { // putUUID
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        m_128385_(key, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public Tag m_128423_(String key) { return tags.get(key); } // get
    public byte m_128435_(String key) { Tag t = tags.get(key); return t == null ? 0 : t.m_7060_(); } // getTagType
    public boolean m_128441_(String key) { return tags.containsKey(key); } // contains

    public boolean m_128425_(String key, int type) { // contains(key, type)
        int id = m_128435_(key);
        return id == type || type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : null; }
    public byte m_128445_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7063_(); } // getByte
    public short m_128448_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7053_(); } // getShort
    public int m_128451_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7047_(); } // getInt
    public float m_128457_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7057_(); } // getFloat
    public double m_128459_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7061_(); } // getDouble
    public boolean m_128471_(String key) { return m_128445_(key) != 0; } // getBoolean
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.m_7916_() : ""; } // getString
    public int[] m_128465_(String key) { return tags.get(key) instanceof IntArrayTag a ? a.m_128648_() : new int[0]; } // getIntArray
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); } // getCompound

    public ListTag m_128437_(String key, int type) { // getList
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type) ? l : new ListTag();
    }

    public boolean m_128403_(String key) { return m_128465_(key).length == 4; } // hasUUID

    public UUID m_128342_(String key) { // getUUID
        int[] a = m_128465_(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public Set<String> m_128431_() { return tags.keySet(); } // getAllKeys

    public CompoundTag m_128391_(CompoundTag other) { // merge
        other.tags.forEach((k, v) -> tags.put(k, v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine ? mine.m_128391_(c) : v.m_6426_()));
        return this;
    }

    public ListTag getList(String key, int type) { return m_128437_(key, type); }

    @Override public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        tags.forEach((k, v) -> j.add((k.matches("[A-Za-z0-9._+-]+") ? k : StringTag.m_129297_(k).toString()) + ":" + v));
        return j.toString();
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
