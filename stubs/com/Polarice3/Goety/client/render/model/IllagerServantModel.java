// Stand-in for Goety (client model): illager servant model; the head follows the look.
package com.Polarice3.Goety.client.render.model;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;

public class IllagerServantModel<T extends AbstractIllagerServant> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart head;

    public IllagerServantModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
    }

    // root
    public ModelPart m_142109_() {
        return this.root;
    }

    // getHead
    public ModelPart m_5585_() {
        return this.head;
    }

    // setupAnim
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180F);
    }
}
