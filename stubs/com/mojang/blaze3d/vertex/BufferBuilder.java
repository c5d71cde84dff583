// Stand-in for Minecraft 1.20.1 (client render): the buffer of one draw; keeps its primitive mode and first vertex color.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    VertexFormat.Mode mode;
    Integer color;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { this.mode = mode; this.color = null; } // begin
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { if (color == null) color = a << 24 | r << 16 | g << 8 | b; return this; } // color
}
