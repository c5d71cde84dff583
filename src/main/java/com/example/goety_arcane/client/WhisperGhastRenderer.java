/*
 * Draws the servant with the mini ghast model and a 0.5 shadow radius, showing a different texture
 * while charging and stretching the model as it swells.
 */
package com.example.goety_arcane.client;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.MiniGhastModel;
import com.example.goety_arcane.entity.WhisperGhast;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class WhisperGhastRenderer extends MobRenderer<WhisperGhast, MiniGhastModel<WhisperGhast>> {
    private static final ResourceLocation NORMAL = new ResourceLocation("goety_arcane", "textures/entity/servants/whisper_ghast.png");
    private static final ResourceLocation SHOOTING = new ResourceLocation("goety_arcane", "textures/entity/servants/whisper_ghast_shooting.png");

    public WhisperGhastRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new MiniGhastModel<>(ctx.m_174023_(ModModelLayer.MINI_GHAST)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(WhisperGhast entity) {
        // Charging switches to the shooting texture.
        if (entity.isCharging()) {
            return SHOOTING;
        }
        return NORMAL;
    }

    @Override
    protected void m_7546_(WhisperGhast entity, PoseStack poseStack, float partialTick) {
        float swell = entity.getSwelling(partialTick);
        // Negative swelling is clamped to 0.
        if (swell < 0.0F) swell = 0.0F;
        // This becomes 1/(2s^5+1): at s=0 it is 1 and the scale is 2 on every axis. At s=1 it is
        // 1/3, giving a height of about 1.67 and a width of 3, so the model flattens and widens.
        swell = 1.0F / (swell * swell * swell * swell * swell * 2.0F + 1.0F);
        float sy = (3.0F + swell) / 2.0F;
        float sxz = (3.0F + 1.0F / swell) / 2.0F;
        poseStack.m_85841_(sxz, sy, sxz);
    }
}
