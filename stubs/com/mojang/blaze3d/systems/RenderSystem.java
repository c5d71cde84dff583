// Stand-in for Minecraft 1.20.1 (client render): render state calls, recorded in the frame log.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;

public class RenderSystem {
    public static boolean blend;
    public static String shader;

    public static void setShaderColor(float r, float g, float b, float a) { Minecraft.record("shaderColor " + r + "," + g + "," + b + "," + a); }
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() {}
    public static void setShader(Supplier<String> s) { shader = s.get(); }
}
