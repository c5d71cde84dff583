// Stand-in for Minecraft 1.20.1 (host): chat text; getString() gives the literal or the translation key with its args.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    String getString();

    Style m_7383_(); // getStyle

    List<Component> m_7360_(); // getSiblings

    MutableComponent m_6881_(); // copy

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); } // literal

    /**
     * getString gives the key, not a translation as Minecraft can.
     */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); } // translatable


    static MutableComponent m_237119_() { return m_237113_(""); } // empty

    static MutableComponent literal(String text) { return m_237113_(text); }

    static MutableComponent translatable(String key) { return m_237115_(key); }
}
