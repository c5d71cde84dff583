/*
 * Draws the storm boss with a cultist model built from Goety's apostle layer, a 0.5 shadow size
 * and a fixed texture of its own. The constructor adds a held-item layer before any frame is
 * drawn. That layer checks the boss's arm pose each frame and hands off to the normal item drawing
 * unless the pose is the crossed one.
 */
package com.example.goety_arcane.client;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.CultistModel;
import com.Polarice3.Goety.common.entities.hostile.cultists.Cultist;
import com.example.goety_arcane.entity.StormBoss;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the storm boss with Goety's apostle cultist model and its own texture.
 * Held items are hidden while the arms are crossed.
 */
public class StormBossRenderer extends MobRenderer<StormBoss, CultistModel<StormBoss>> {
    /**
     * Built once as a constant and shared by every storm boss, whatever its state.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("goety_arcane", "textures/entity/storm_boss.png");

    public StormBossRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new CultistModel<>(ctx.m_174023_(ModModelLayer.APOSTLE)), 0.5F);
        this.m_115326_(new ItemInHandLayer<StormBoss, CultistModel<StormBoss>>(this, ctx.m_234598_()) {
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, StormBoss entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
                // Only the crossed pose stops the items from being drawn. Any other value of
                // getArmPose falls through to the normal item rendering.
                if (entity.getArmPose() != Cultist.CultistArmPose.CROSSED) {
                    super.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
                }
            }
        });
    }

    @Override
    public ResourceLocation m_5478_(StormBoss entity) {
        // Returns the same constant texture for every entity.
        return TEXTURE;
    }
}
