// Stand-in for Minecraft 1.20.1 (host): float NBT tag.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private FloatTag(float v) { super(5, v); }

    public static FloatTag m_128566_(float v) { return new FloatTag(v); } // valueOf
}
