/*
 * Renders WindBlessed with the vanilla illager model layer and the shared wind_favored texture,
 * and attaches the crown layer so the crown is drawn with each entity.
 */
package com.example.goety_arcane.client;

import com.example.goety_arcane.entity.WindBlessed;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.resources.ResourceLocation;

public class WindBlessedRenderer extends IllagerRenderer<WindBlessed> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("goety_arcane", "textures/entity/wind_favored.png");

    public WindBlessedRenderer(EntityRendererProvider.Context context) {
        super(context, new IllagerModel<>(context.m_174023_(ModelLayers.f_171146_)), 0.5F);
        // The layer gets this renderer as its parent, so the crown draw works against this
        // renderer's IllagerModel.
        this.m_115326_(new WindBlessedCrownLayer(this, context.m_174027_()));
    }

    @Override
    public ResourceLocation m_5478_(WindBlessed entity) {
        return TEXTURE;
    }
}
