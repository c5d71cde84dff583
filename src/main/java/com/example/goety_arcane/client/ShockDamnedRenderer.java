/*
 * Draws ShockDamned mobs with the vanilla blaze model, baked from the blaze model layer, and one
 * fixed texture; 0.5 is the shadow radius passed to MobRenderer.
 */
package com.example.goety_arcane.client;

import com.example.goety_arcane.entity.ShockDamned;

import net.minecraft.client.model.BlazeModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class ShockDamnedRenderer extends MobRenderer<ShockDamned, BlazeModel<ShockDamned>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("goety_arcane", "textures/entity/shock_damned.png");

    public ShockDamnedRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new BlazeModel<>(ctx.m_174023_(ModelLayers.f_171270_)), 0.5F);
    }

    /** 带电的身体始终为满亮度。 */
    @Override
    protected int m_6086_(ShockDamned entity, BlockPos pos) {
        // Only block light is forced to the top level of 15; sky light still comes from the world.
        return 15;
    }

    @Override
    public ResourceLocation m_5478_(ShockDamned entity) {
        return TEXTURE;
    }
}
