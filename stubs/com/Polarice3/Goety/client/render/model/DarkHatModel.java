// Stand-in for Goety (client model): hat/crown model drawn on a head.
package com.Polarice3.Goety.client.render.model;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;

public class DarkHatModel extends Model {
    public DarkHatModel(ModelPart root) {
    }
}
