// Stand-in for Minecraft 1.20.1 (client gui): fixed-width font that records drawn text.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;

public class Font {

    public int m_92895_(String text) { return text.length() * 6; } // width

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, DisplayMode mode, int background, int light) { // drawInBatch
        Minecraft.record("text '" + text + "' color=" + Integer.toHexString(color));
        return (int) x + m_92895_(text);
    }

    public enum DisplayMode { NORMAL, SEE_THROUGH }
}
