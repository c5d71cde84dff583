// Stand-in for Goety (client render): guardian servant renderer, draws the servant texture.
package com.Polarice3.Goety.client.render;

import com.Polarice3.Goety.common.entities.ally.GuardianServant;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class GuardianServantRenderer extends EntityRenderer<GuardianServant> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goety", "textures/entity/servants/guardian_servant.png");

    public GuardianServantRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    // getTextureLocation
    public ResourceLocation m_5478_(GuardianServant entity) {
        return TEXTURE;
    }
}
