// Stand-in for Minecraft 1.20.1 (client render): one shared buffer; end() records the draw in the frame log.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator m_85913_() { return INSTANCE; } // getInstance
    public BufferBuilder m_85915_() { return builder; } // getBuilder
    public void m_85914_() { Minecraft.record("draw " + builder.mode + " " + RenderSystem.shader + (RenderSystem.blend ? " blend" : "") + (builder.color != null ? " color=" + Integer.toHexString(builder.color) : "")); } // end
}
