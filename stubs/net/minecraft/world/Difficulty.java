// Stand-in for Minecraft 1.20.1 (host): difficulty levels.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public int m_19028_() { return ordinal(); } // getId
    public String m_19036_() { return name().toLowerCase(); } // getKey
}
