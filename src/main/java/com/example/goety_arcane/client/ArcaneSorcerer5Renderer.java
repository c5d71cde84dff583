/*
 * Draws ArcaneSorcerer5 through the IllagerRenderer superclass, using an IllagerModel built from
 * the context's f_171146_ layer and 0.5f. The same vanilla evoker texture is returned for every
 * entity.
 */
package com.example.goety_arcane.client;

import com.example.goety_arcane.entity.ArcaneSorcerer5;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.resources.ResourceLocation;

public class ArcaneSorcerer5Renderer extends IllagerRenderer<ArcaneSorcerer5> {
    /**
     * Built once when the class loads, so every m_5478_ call hands back this one instance.
     */
    private static final ResourceLocation TEX =
            new ResourceLocation("minecraft:textures/entity/illager/evoker.png");

    public ArcaneSorcerer5Renderer(EntityRendererProvider.Context ctx) {
        super(ctx, new IllagerModel<>(ctx.m_174023_(ModelLayers.f_171146_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(ArcaneSorcerer5 e) { return TEX; }
}
