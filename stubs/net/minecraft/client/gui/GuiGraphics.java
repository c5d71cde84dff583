// Stand-in for Minecraft 1.20.1 (client gui): GUI drawing context that records blits.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; } // pose
    public MultiBufferSource m_280091_() { return Minecraft.m_91087_().bufferSource; } // bufferSource

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int w, int h) { // blit
        Minecraft.record("blit " + texture + " " + w + "x" + h);
    }
}
