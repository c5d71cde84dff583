// Stand-in for Minecraft 1.20.1 (client render): fog set-up through Forge's fog events, recorded in the frame log.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.FogShape;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class FogRenderer {
    public static void m_234172_(Camera camera, FogMode mode, float renderDistance, float partialTick) { // setupFog
        // Near is always renderDistance minus 32, whatever the mode; the game picks fog distances
        // by mode, submerged fluid and effects.
        ViewportEvent.RenderFog event = new ViewportEvent.RenderFog(mode, camera.m_167685_(), camera, partialTick, renderDistance - 32.0F, renderDistance, FogShape.SPHERE);
        MinecraftForge.EVENT_BUS.post(event);
        Minecraft.record("fog " + mode + " near=" + event.getNearPlaneDistance() + " far=" + event.getFarPlaneDistance() + " shape=" + event.getFogShape());
    }

    public static void m_109018_(Camera camera, float partialTick) { // setupColor
        ViewportEvent.ComputeFogColor event = new ViewportEvent.ComputeFogColor(camera, partialTick, 0.75F, 0.85F, 1.0F);
        MinecraftForge.EVENT_BUS.post(event);
        Minecraft.record("fog color " + event.getRed() + "," + event.getGreen() + "," + event.getBlue());
    }

    public enum FogMode { FOG_SKY, FOG_TERRAIN }
}
