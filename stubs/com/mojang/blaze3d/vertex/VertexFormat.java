// Stand-in for Minecraft 1.20.1 (client render): vertex format and primitive modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    /**
     * Only four primitive modes here; Minecraft's line modes are absent.
     */
    public enum Mode { TRIANGLES, TRIANGLE_STRIP, TRIANGLE_FAN, QUADS }
}
