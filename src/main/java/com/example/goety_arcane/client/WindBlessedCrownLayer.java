/*
 * Draws a crown over each WindBlessed entity, picking one of two Goety crown textures from the
 * ratio of two of the entity's values: above one half gives the wind crown, otherwise the storm
 * crown. The crown geometry is a single DarkHatModel baked once from the IRON_CROWN layer and
 * reused on every render; only the texture changes.
 */
package com.example.goety_arcane.client;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.DarkHatModel;
import com.example.goety_arcane.entity.WindBlessed;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class WindBlessedCrownLayer extends RenderLayer<WindBlessed, IllagerModel<WindBlessed>> {

    private static final ResourceLocation WIND_CROWN_TEX =
            new ResourceLocation("goety", "textures/models/curios/wind_crown.png");
    private static final ResourceLocation STORM_CROWN_TEX =
            new ResourceLocation("goety", "textures/models/curios/storm_crown.png");

    private final DarkHatModel crownModel;

    public WindBlessedCrownLayer(RenderLayerParent<WindBlessed, IllagerModel<WindBlessed>> parent,
                                  EntityModelSet modelSet) {
        super(parent);
        this.crownModel = new DarkHatModel(modelSet.m_171103_(ModModelLayer.IRON_CROWN));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       WindBlessed entity, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

        // Example: 11/20 = 0.55 picks the wind texture, while 10/20 = 0.5 picks storm because the
        // test is strict. A zero divisor yields NaN or infinity, and NaN fails the test, so it
        // also gives storm.
        float hpPct = entity.m_21223_() / entity.m_21233_();
        ResourceLocation tex = hpPct > 0.5f ? WIND_CROWN_TEX : STORM_CROWN_TEX;

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(tex));

        // This call on the parent model's part must come before the crown draw, which uses the
        // pose stack as this call leaves it.
        this.m_117386_().m_5585_().m_104299_(poseStack);

        crownModel.m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
    }
}
