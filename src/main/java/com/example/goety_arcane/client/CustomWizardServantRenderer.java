/*
 * Renders CustomWizardServant with Goety's IllagerServantModel, baked from
 * ModModelLayer.ILLAGER_SERVANT, and the vanilla evoker texture for every entity. It also sets a
 * uniform scale on the pose stack in m_7546_.
 */
package com.example.goety_arcane.client;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.example.goety_arcane.entity.CustomWizardServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CustomWizardServantRenderer extends MobRenderer<CustomWizardServant, IllagerServantModel<CustomWizardServant>> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/illager/evoker.png");

    public CustomWizardServantRenderer(EntityRendererProvider.Context context) {
        super(
                context,
                new IllagerServantModel<>(context.m_174023_(ModModelLayer.ILLAGER_SERVANT)),
                0.5F
        );
    }

    @Override
    public ResourceLocation m_5478_(CustomWizardServant entity) {
        return TEXTURE;
    }

    /**
     * super is not called, so this scale is the only change made to poseStack here. 0.9375 is
     * 15/16 on every axis, which keeps the proportions while shrinking each dimension by one
     * sixteenth.
     */
    @Override
    protected void m_7546_ (CustomWizardServant entity,
                                PoseStack poseStack,
                                float partialTick) {
        // 同时在 X/Y/Z 方向缩小到 0.9375
        poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }
}
