/*
 * Draws the summoning entity without a model. Each frame it pushes a pose, rotates and scales it
 * by the entity's age, and writes one four-vertex quad with the texture. It then pops the pose
 * before handing over to the base renderer.
 */
package com.example.goety_arcane.client;

import com.example.goety_arcane.entity.SummonStormBoss;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Renders the storm boss summoning as one textured quad lying on the ground,
 * spinning and growing over the 450 ticks of the summoning.
 */
public class SummonStormBossRenderer extends EntityRenderer<SummonStormBoss> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("goety_arcane", "textures/entity/summon_storm_boss.png");

    public SummonStormBossRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    protected int m_6086_(SummonStormBoss entity, BlockPos pos) {
        return 15;
    }

    @Override
    public void m_7392_(SummonStormBoss entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        // Age in ticks plus the partial tick, so the spin and growth stay smooth between ticks.
        float tick = entity.f_19797_ + partialTicks;
        // Size is 1 at tick 0 and 2.5 at tick 225, and it holds at 4 from tick 450 on because of
        // the clamp.
        float size = 1.0F + 3.0F * Mth.m_14036_(tick / 450.0F, 0.0F, 1.0F);
        poseStack.m_85836_();
        // At 2 degrees a tick, the quad makes a full turn every 180 ticks.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(tick * 2.0F));
        // The quad is built in the XY plane, and this 90-degree turn about X lays it flat.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        poseStack.m_85841_(size, size, size);

        PoseStack.Pose last = poseStack.m_85850_();
        Matrix4f m = last.m_252922_();
        Matrix3f n = last.m_252943_();
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(this.m_5478_(entity)));
        // The x and y values of 0 or 1 become corners from -0.5 to 0.5, centring the quad on the
        // entity; v runs opposite to y, so v 0 sits at y 1.
        vertex(m, n, vc, 0.0F, 0, 0, 1);
        vertex(m, n, vc, 1.0F, 0, 1, 1);
        vertex(m, n, vc, 1.0F, 1, 1, 0);
        vertex(m, n, vc, 0.0F, 1, 0, 0);

        // Popped before super so the spin and scale do not reach what the base renderer draws.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffers, packedLight);
    }

    private static void vertex(Matrix4f m, Matrix3f n, VertexConsumer vc, float x, int y, int u, int v) {
        // The element calls follow the vertex format's order. 15728880 packs full block and sky
        // light, so the quad is fully lit whatever packedLight holds.
        vc.m_252986_(m, x - 0.5F, (float) y - 0.5F, 0.0F)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(n, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(SummonStormBoss entity) {
        return TEXTURE;
    }
}
