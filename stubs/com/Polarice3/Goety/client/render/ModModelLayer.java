// Stand-in for Goety (client render): Goety's model layer ids.
package com.Polarice3.Goety.client.render;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayer {
    public static final ModelLayerLocation APOSTLE = layer("apostle");
    public static final ModelLayerLocation HELL_BLAST = layer("hell_blast");
    public static final ModelLayerLocation ILLAGER_SERVANT = layer("illager_servant");
    public static final ModelLayerLocation IRON_CROWN = layer("iron_crown");
    public static final ModelLayerLocation MINI_GHAST = layer("mini_ghast");
    public static final ModelLayerLocation SOUL_BOLT = layer("soul_bolt");

    private static ModelLayerLocation layer(String name) {
        return new ModelLayerLocation(new ResourceLocation("goety", name), "main");
    }
}
