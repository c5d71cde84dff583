// Stand-in for Goety (client model): soul bolt projectile model, turned to the projectile's rotation.
package com.Polarice3.Goety.client.render.model;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class SoulBoltModel<T extends Entity> extends Model {
    private final ModelPart root;

    public SoulBoltModel(ModelPart root) {
        this.root = root;
    }

    public void setupAnim(float ageInTicks, float yRot, float xRot) {
        this.root.f_104204_ = yRot * ((float) Math.PI / 180F);
        this.root.f_104203_ = xRot * ((float) Math.PI / 180F);
    }
}
