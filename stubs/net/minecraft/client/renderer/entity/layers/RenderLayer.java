// Stand-in for Minecraft 1.20.1 (client render): a layer drawn over a living entity's model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    private final RenderLayerParent<T, M> renderer;

    public RenderLayer(RenderLayerParent<T, M> renderer) { this.renderer = renderer; }

    public M m_117386_() { return renderer.m_7200_(); } // getParentModel

    public abstract void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch); // render

    protected static <T extends LivingEntity> void m_117359_(EntityModel<T> parent, EntityModel<T> model, ResourceLocation texture, PoseStack pose, MultiBufferSource buffers, int light, T entity, // coloredCutoutModelCopyLayerRender
            float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float partialTick, float r, float g, float b) {
        // The game returns early for invisible entities and copies the parent model's properties
        // first; neither happens here, and the parent and partial tick go unused.
        model.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(texture)), light, OverlayTexture.f_118083_, r, g, b, 1.0F);
    }
}
