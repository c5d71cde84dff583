// Stand-in for Minecraft 1.20.1 (client model): bakes an empty part tree per model layer.
package net.minecraft.client.model.geom;

public class EntityModelSet {
    /**
     * Empty part for any layer; Minecraft throws for an unknown layer.
     */
    public ModelPart m_171103_(ModelLayerLocation layer) { return new ModelPart(); } // bakeLayer
}
