// Stand-in for Minecraft 1.20.1 (client model): vanilla model layer ids used.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171146_ = new ModelLayerLocation(new ResourceLocation("minecraft", "evoker"), "main"); // EVOKER
    public static final ModelLayerLocation f_171270_ = new ModelLayerLocation(new ResourceLocation("minecraft", "blaze"), "main"); // BLAZE
}
