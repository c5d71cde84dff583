// Stand-in for Minecraft 1.20.1 (client model): blaze model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class BlazeModel<T extends Entity> extends HierarchicalModel<T> {
    private final ModelPart root;

    /**
     * Keeps only the root; the game's model also fetches its rods and head.
     */
    public BlazeModel(ModelPart root) { this.root = root; }

    @Override
    public ModelPart m_142109_() { return root; }
}
