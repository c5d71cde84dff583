// Stand-in for Minecraft 1.20.1 (client render): entity renderer base; records what it draws.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_; // entityRenderDispatcher

    protected EntityRenderer(EntityRendererProvider.Context context) { f_114476_ = context.m_174022_(); }

    /**
     * Returns null here; in Minecraft this method is abstract, so each renderer must supply a
     * texture.
     */
    public ResourceLocation m_5478_(T entity) { return null; } // getTextureLocation

    protected int m_6086_(T entity, BlockPos pos) { return 0; } // getBlockLightLevel

    public void m_7392_(T entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light) { // render
        Minecraft.record("drawn " + getClass().getName().replaceAll(".*\\.", "") + " texture=" + m_5478_(entity) + " blockLight=" + m_6086_(entity, entity.m_20183_()));
    }
}
