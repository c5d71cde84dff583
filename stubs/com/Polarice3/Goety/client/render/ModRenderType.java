// Stand-in for Goety (client render): Goety's extra render types.
package com.Polarice3.Goety.client.render;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class ModRenderType {
    public static RenderType wraith(ResourceLocation texture) {
        return new RenderType("wraith", texture);
    }
}
