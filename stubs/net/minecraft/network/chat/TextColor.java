// Stand-in for Minecraft 1.20.1 (host): an RGB text colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Unlike Minecraft's TextColor, it keeps no colour name.
 */
public final class TextColor {
    private final int value;

    private TextColor(int value) { this.value = value; }

    public static TextColor m_131266_(int rgb) { return new TextColor(rgb & 0xFFFFFF); } // fromRgb

    public static TextColor m_131270_(ChatFormatting f) { return new TextColor(f.m_126665_()); } // fromLegacyFormat


    @Override public boolean equals(Object o) { return o instanceof TextColor t && t.value == value; }

    @Override public int hashCode() { return value; }
}
