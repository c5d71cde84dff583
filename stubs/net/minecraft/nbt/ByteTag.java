// Stand-in for Minecraft 1.20.1 (host): byte NBT tag.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private ByteTag(byte v) { super(1, v); }

    public static ByteTag m_128266_(byte v) { return new ByteTag(v); } // valueOf
}
