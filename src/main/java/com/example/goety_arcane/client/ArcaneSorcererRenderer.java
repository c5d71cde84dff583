/*
 * Renders ArcaneSorcerer through IllagerRenderer with an IllagerModel baked from layer f_171146_
 * and a 0.5F value. It resolves every entity to the shared vanilla evoker texture.
 */
package com.example.goety_arcane.client;

import com.example.goety_arcane.entity.ArcaneSorcerer;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.resources.ResourceLocation;

public class ArcaneSorcererRenderer extends IllagerRenderer<ArcaneSorcerer> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("minecraft:textures/entity/illager/evoker.png");

    public ArcaneSorcererRenderer(EntityRendererProvider.Context context) {
        super(
                context,
                new IllagerModel<>(context.m_174023_(ModelLayers.f_171146_)),
                0.5F
        );
    }

    /**
     * pEntity is never read, so every ArcaneSorcerer looks the same whatever its state.
     */
    @Override
    public ResourceLocation m_5478_(ArcaneSorcerer pEntity) {
        // 直接使用普通 Evoker 贴图
        return TEXTURE;
    }
}
