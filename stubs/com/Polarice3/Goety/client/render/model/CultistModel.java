// Stand-in for Goety (client model): cultist (apostle) model.
package com.Polarice3.Goety.client.render.model;

import com.Polarice3.Goety.common.entities.hostile.cultists.Cultist;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;

public class CultistModel<T extends Cultist> extends HierarchicalModel<T> {
    private final ModelPart root;

    public CultistModel(ModelPart root) {
        this.root = root;
    }

    // root
    public ModelPart m_142109_() {
        return this.root;
    }
}
