// Stand-in for Minecraft 1.20.1 (client render): counts the vertices of one draw.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    VertexFormat.Mode mode;
    int vertices;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { this.mode = mode; vertices = 0; } // begin

    @Override
    public void m_5752_() { vertices++; } // endVertex
}
