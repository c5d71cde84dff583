// Stand-in for Minecraft 1.20.1 (host): math helpers.
package net.minecraft.util;

public final class Mth {
    /**
     * Uses exact Math.sin and Math.cos; the game's versions read a lookup table, so results can
     * differ slightly.
     */
    public static float m_14031_(float v) { return (float) Math.sin(v); } // sin
    public static float m_14089_(float v) { return (float) Math.cos(v); } // cos
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); } // clamp
    public static double m_14139_(double d, double a, double b) { return a + d * (b - a); } // lerp
    public static float m_14179_(float d, float a, float b) { return a + d * (b - a); } // lerp
    public static int m_269140_(float d, int a, int b) { return a + m_14143_(d * (b - a)); } // lerpInt
    public static float m_14189_(float d, float a, float b) { return a + d * m_14177_(b - a); } // rotLerp
    public static double m_14207_(double v) { return v * v; } // square
    public static int m_144944_(int v) { return v * v; } // square
    public static int m_14143_(float v) { return (int) Math.floor(v); } // floor
    public static int m_14107_(double v) { return (int) Math.floor(v); } // floor

    public static float m_14177_(float v) { // wrapDegrees
        float f = v % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

}
