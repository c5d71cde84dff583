// Stand-in for Minecraft Forge 1.20.1 (client events): camera/fog events fired while a frame is set up.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.shaders.FogShape;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    private final Camera camera;

    /**
     * The partial tick is dropped, so no getPartialTick is offered, unlike Forge, which keeps it
     * on every viewport event.
     */
    protected ViewportEvent(Camera camera, double partialTick) {
        this.camera = camera;
    }

    public Camera getCamera() { return camera; }

    @Cancelable
    public static class RenderFog extends ViewportEvent {
        private final FogRenderer.FogMode mode;
        private final FogType type;
        private float near, far;
        private FogShape shape;

        public RenderFog(FogRenderer.FogMode mode, FogType type, Camera camera, float partialTick, float near, float far, FogShape shape) {
            super(camera, partialTick);
            this.mode = mode;
            this.type = type;
            this.near = near;
            this.far = far;
            this.shape = shape;
        }

        public FogRenderer.FogMode getMode() { return mode; }
        public FogType getType() { return type; }
        public float getNearPlaneDistance() { return near; }
        public float getFarPlaneDistance() { return far; }
        public FogShape getFogShape() { return shape; }
        public void setNearPlaneDistance(float near) { this.near = near; }
        public void setFarPlaneDistance(float far) { this.far = far; }
        public void setFogShape(FogShape shape) { this.shape = shape; }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private float red, green, blue;

        public ComputeFogColor(Camera camera, float partialTick, float red, float green, float blue) {
            super(camera, partialTick);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() { return red; }
        public float getGreen() { return green; }
        public float getBlue() { return blue; }
        public void setRed(float red) { this.red = red; }
        public void setGreen(float green) { this.green = green; }
        public void setBlue(float blue) { this.blue = blue; }
    }
}
