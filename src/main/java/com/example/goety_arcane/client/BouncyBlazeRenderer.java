/*
 * Renders BouncyBlaze with a BlazeModel on layer f_171270_ and its own goety_arcane texture, then
 * stacks ServantBandsLayer on top. The layer holds a second BlazeModel from the same layer. Each
 * frame it draws Goety's blaze servant bands only when the BlazeServantTexture config flag is on
 * and the entity is not hostile, so hostile blazes show just the base texture.
 */
package com.example.goety_arcane.client;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.config.MobsConfig;
import com.example.goety_arcane.entity.BouncyBlaze;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.BlazeModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class BouncyBlazeRenderer extends MobRenderer<BouncyBlaze, BlazeModel<BouncyBlaze>> {

    private static final ResourceLocation BASE =
            new ResourceLocation("goety_arcane", "textures/entity/bouncy_blaze.png");

    public BouncyBlazeRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new BlazeModel<>(ctx.m_174023_(ModelLayers.f_171270_)), 0.5F);
        // The layer gets this renderer as its parent and ctx.m_174027_() as the model set it
        // builds its own BlazeModel from.
        m_115326_(new ServantBandsLayer(this, ctx.m_174027_()));
    }

    /** 方块光照始终为满亮度。 */
    @Override
    protected int m_6086_(BouncyBlaze entity, BlockPos pos) {
        // Neither entity nor pos is read, so every BouncyBlaze gets the same value wherever it
        // stands.
        return 15;
    }

    /** 基础贴图。 */
    @Override
    public ResourceLocation m_5478_(BouncyBlaze entity) {
        return BASE;
    }

    /** 叠加仆从环形贴层：仅在配置开启且非敌对时渲染 */
    public static class ServantBandsLayer extends RenderLayer<BouncyBlaze, BlazeModel<BouncyBlaze>> {
        private static final ResourceLocation TEXTURES =
                Goety.location("textures/entity/servants/blaze/blaze_servant_bands.png");
        /**
         * Kept apart from the parent's model; the draw call receives both, the parent's through
         * m_117386_().
         */
        private final BlazeModel<BouncyBlaze> layerModel;

        public ServantBandsLayer(RenderLayerParent<BouncyBlaze, BlazeModel<BouncyBlaze>> parent, EntityModelSet modelSet) {
            super(parent);
            this.layerModel = new BlazeModel<>(modelSet.m_171103_(ModelLayers.f_171270_));
        }

        @Override
        public void m_6494_(PoseStack matrixStack, MultiBufferSource buffer, int packedLight, BouncyBlaze entity,
                             float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                             float netHeadYaw, float headPitch) {
            // Both checks run on every render, so a config toggle or a change in isHostile() shows
            // on the next frame without rebuilding the layer.
            if (MobsConfig.BlazeServantTexture.get() && !entity.isHostile()) {
                m_117359_(this.m_117386_(), this.layerModel, TEXTURES, matrixStack, buffer,
                        packedLight, entity, limbSwing, limbSwingAmount, ageInTicks,
                        netHeadYaw, headPitch, partialTicks, 1.0F, 1.0F, 1.0F);
            }
        }
    }
}
