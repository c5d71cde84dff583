// Stand-in for Minecraft 1.20.1 (client model): model base; drawing is recorded in the frame log.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;

public abstract class Model {
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) { // renderToBuffer
        Minecraft.record("model " + getClass().getSimpleName() + " alpha=" + a);
    }
}
