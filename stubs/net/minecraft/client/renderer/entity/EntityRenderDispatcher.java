// Stand-in for Minecraft 1.20.1 (client render): the camera orientation renderers face.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation = new Quaternionf();

    /**
     * Identity and never updated here; Minecraft's follows the camera.
     */
    public Quaternionf m_253208_() { return cameraOrientation; } // cameraOrientation
}
