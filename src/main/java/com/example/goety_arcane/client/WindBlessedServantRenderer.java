/*
 * Renders WindBlessedServant like the clone renderer, with the illager-servant model, the shared
 * wind_favored texture and the same 0.9375 pose stack call. It also registers a
 * WindBlessedServantCrownLayer built from the context's model set.
 */
package com.example.goety_arcane.client;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.example.goety_arcane.entity.WindBlessedServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class WindBlessedServantRenderer extends MobRenderer<WindBlessedServant, IllagerServantModel<WindBlessedServant>> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("goety_arcane", "textures/entity/wind_favored.png");

    public WindBlessedServantRenderer(EntityRendererProvider.Context context) {
        super(context, new IllagerServantModel<>(context.m_174023_(ModModelLayer.ILLAGER_SERVANT)), 0.5F);
        this.m_115326_(new WindBlessedServantCrownLayer(this, context.m_174027_()));
    }

    @Override
    public ResourceLocation m_5478_(WindBlessedServant entity) {
        // The entity argument is ignored, so every servant gets this one texture.
        return TEXTURE;
    }

    @Override
    protected void m_7546_(WindBlessedServant entity, PoseStack poseStack, float partialTick) {
        // This uses the same 0.9375 factor on all three axes as the clone renderer, keeping the
        // two servant-model entities consistent.
        poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }
}
