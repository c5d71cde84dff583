// Stand-in for Goety (client render): cyclone renderer, draws the cyclone texture.
package com.Polarice3.Goety.client.render;

import com.Polarice3.Goety.common.entities.projectiles.Cyclone;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class CycloneRenderer extends EntityRenderer<Cyclone> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goety", "textures/entity/projectiles/cyclone.png");

    public CycloneRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    // getTextureLocation
    public ResourceLocation m_5478_(Cyclone entity) {
        return TEXTURE;
    }
}
