// Stand-in for Minecraft 1.20.1 (client): the camera, always in open air.
package net.minecraft.client;

import net.minecraft.world.level.material.FogType;

public class Camera {
    /**
     * Fixed NONE here; Minecraft reports the fluid the camera sits in.
     */
    public FogType m_167685_() { return FogType.NONE; } // getFluidInCamera
}
