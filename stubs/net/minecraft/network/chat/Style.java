// Stand-in for Minecraft 1.20.1 (host): text style (colour and flags).
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

/**
 * Keeps only a colour and a flag set, while Minecraft's Style also has click and hover events,
 * insertion and font.
 */
public final class Style {
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class)); // EMPTY

    @Nullable private final TextColor color;
    private final Set<ChatFormatting> flags;

    private Style(@Nullable TextColor color, Set<ChatFormatting> flags) {
        this.color = color;
        this.flags = flags;
    }


    public Style m_131148_(@Nullable TextColor c) { return new Style(c, flags); } // withColor

    public Style m_131157_(ChatFormatting f) { // applyFormat
        if (f.m_126664_()) return m_131148_(TextColor.m_131270_(f));
        Set<ChatFormatting> s = EnumSet.noneOf(ChatFormatting.class);
        if (f != ChatFormatting.RESET) { s.addAll(flags); s.add(f); }
        return new Style(f == ChatFormatting.RESET ? null : color, s);
    }

    @Override public boolean equals(Object o) { return o instanceof Style s && Objects.equals(color, s.color) && flags.equals(s.flags); }

    @Override public int hashCode() { return Objects.hash(color, flags); }
}
