// Stand-in for Minecraft 1.20.1 (client render): the buffer of one draw; keeps its primitive mode.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    VertexFormat.Mode mode;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { this.mode = mode; } // begin
}
