// Stand-in for Minecraft 1.20.1 (host): chat text with style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    @Nullable private final String text;
    @Nullable private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(@Nullable String text, @Nullable String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /**
     * Shows a translatable as its key plus bracketed args; the game looks the key up in the
     * language table and fills the args into it.
     */
    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text != null ? text : key);
        if (text == null && args.length > 0) {
            sb.append('[');
            for (int i = 0; i < args.length; i++) sb.append(i > 0 ? ", " : "").append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
            sb.append(']');
        }
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override public Style m_7383_() { return style; }

    @Override public List<Component> m_7360_() { return siblings; }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(text, key, args.clone());
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; } // append

    public MutableComponent m_130948_(Style s) { style = s; return this; } // setStyle

    public MutableComponent m_130940_(ChatFormatting f) { style = style.m_131157_(f); return this; } // withStyle

    @Override public String toString() { return getString(); }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && java.util.Objects.equals(text, c.text) && java.util.Objects.equals(key, c.key)
                && Arrays.equals(args, c.args) && siblings.equals(c.siblings) && style.equals(c.style);
    }

    @Override public int hashCode() { return getString().hashCode(); }
}
