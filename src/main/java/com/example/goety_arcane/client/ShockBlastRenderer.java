/*
 * Draws the shock blast by posing one model from the entity's rotation and then rendering it twice
 * into two buffers. Both passes use the texture that the entity supplies. The render method
 * brackets both passes with a pair of pose-stack calls, so the fixed scale covers only these
 * passes and is gone before control passes to the base renderer.
 */
package com.example.goety_arcane.client;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.ModRenderType;
import com.Polarice3.Goety.client.render.model.HellBlastModel;
import com.example.goety_arcane.entity.ShockBlast;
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
 * Renders the shock blast with Goety's {@code HellBlastModel} in two passes:
 * once with a vanilla render type and once with Goety's wraith render type.
 */
public class ShockBlastRenderer extends EntityRenderer<ShockBlast> {
    /**
     * Built once in the constructor and shared by every blast this renderer draws. Because of
     * that, setupAnim poses it again before each pass.
     */
    private final HellBlastModel<ShockBlast> model;

    public ShockBlastRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new HellBlastModel<>(ctx.m_174023_(ModModelLayer.HELL_BLAST));
    }

    @Override
    protected int m_6086_(ShockBlast entity, BlockPos pos) {
        // Returns the constant 15 for every entity and position and never reads the world at pos.
        return 15;
    }

    @Override
    public void m_7392_(ShockBlast entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // Both angles are worked out once, from partialTicks and two readings taken from the
        // entity, and both passes reuse them.
        float yRot = Mth.m_14189_(partialTicks, entity.f_19859_, entity.m_146908_());
        float xRot = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());

        VertexConsumer vertexConsumer = buffers.m_6299_(RenderType.m_110458_(this.m_5478_(entity)));
        this.model.setupAnim(0.0F, yRot, xRot);
        // The model gets the fixed light value 15728640 rather than packedLight, with colour
        // factors 1, 1, 1 and 0.5 as the last argument. The second pass repeats these exact
        // values, so only the buffer differs between the passes.
        this.model.m_7695_(poseStack, vertexConsumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.5F);

        VertexConsumer wraithConsumer = buffers.m_6299_(ModRenderType.wraith(this.m_5478_(entity)));
        this.model.setupAnim(0.0F, yRot, xRot);
        this.model.m_7695_(poseStack, wraithConsumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.5F);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ShockBlast entity) {
        // The entity supplies the texture through its own method. The render method calls this
        // once for each buffer, so the texture is read twice per frame.
        return entity.getResourceLocation();
    }
}
