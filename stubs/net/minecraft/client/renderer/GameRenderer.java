// Stand-in for Minecraft 1.20.1 (client render): shader look-ups, by name.
package net.minecraft.client.renderer;

public class GameRenderer {
    /**
     * A name here; Minecraft returns the ShaderInstance, null before shaders load.
     */
    public static String m_172811_() { return "position_color"; } // getPositionColorShader
}
