/*
 * Draws the clone entity with Goety's illager-servant model and the shared wind_favored texture,
 * and passes 0.9375 on all three axes to the pose stack before the model is drawn; unlike the
 * servant renderer, it registers no crown layer.
 */
package com.example.goety_arcane.client;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.example.goety_arcane.entity.WindBlessedClone;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class WindBlessedCloneRenderer extends MobRenderer<WindBlessedClone, IllagerServantModel<WindBlessedClone>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("goety_arcane", "textures/entity/wind_favored.png");

    public WindBlessedCloneRenderer(EntityRendererProvider.Context context) {
        // The model is baked from the ILLAGER_SERVANT layer, and 0.5F is the base shadow radius
        // handed to MobRenderer.
        super(context, new IllagerServantModel<>(context.m_174023_(ModModelLayer.ILLAGER_SERVANT)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(WindBlessedClone entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(WindBlessedClone entity, PoseStack poseStack, float partialTick) {
        poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }
}
