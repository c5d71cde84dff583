/*
 * Draws the shock bubble by posing a single model from the entity's rotation and rendering it once
 * with the texture the entity supplies. It follows the same steps as the shock blast renderer, but
 * with a larger scale, a different vanilla render type and no wraith pass.
 */
package com.example.goety_arcane.client;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.SoulBoltModel;
import com.example.goety_arcane.entity.ShockBubble;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renders the shock bubble with Goety's {@code SoulBoltModel} in a single pass.
 */
public class ShockBubbleRenderer extends EntityRenderer<ShockBubble> {
    /**
     * One model instance serves every bubble this renderer draws, and setupAnim poses it again on
     * each draw.
     */
    private final SoulBoltModel<ShockBubble> model;

    public ShockBubbleRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new SoulBoltModel<>(ctx.m_174023_(ModModelLayer.SOUL_BOLT));
    }

    @Override
    protected int m_6086_(ShockBubble entity, BlockPos pos) {
        // Like the blast, this returns the constant 15 for any entity or position.
        return 15;
    }

    @Override
    public void m_7392_(ShockBubble entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        poseStack.m_85836_();
        // Factors of 1.25 make the model a quarter larger on each axis than the blast's factor of
        // 1, with the same sign on each axis.
        poseStack.m_85841_(-1.25F, -1.25F, 1.25F);
        float yRot = Mth.m_14189_(partialTicks, entity.f_19859_, entity.m_146908_());
        float xRot = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());

        VertexConsumer vertexConsumer = buffers.m_6299_(RenderType.m_110488_(this.m_5478_(entity)));
        this.model.setupAnim(0.0F, yRot, xRot);
        // Uses the fixed light value and the 0.5 last argument. The passed-in packedLight reaches
        // only the base renderer.
        this.model.m_7695_(poseStack, vertexConsumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.5F);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ShockBubble entity) {
        return entity.getResourceLocation();
    }
}
