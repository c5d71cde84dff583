// Stand-in for Goety (client model): mini ghast model.
package com.Polarice3.Goety.client.render.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class MiniGhastModel<T extends Entity> extends HierarchicalModel<T> {
    private final ModelPart root;

    public MiniGhastModel(ModelPart root) {
        this.root = root;
    }

    // root
    public ModelPart m_142109_() {
        return this.root;
    }
}
