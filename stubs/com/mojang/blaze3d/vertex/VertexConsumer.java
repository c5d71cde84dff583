// Stand-in for Minecraft 1.20.1 (client render): vertex sink; the chained calls only move positions through the matrix.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    default VertexConsumer m_5483_(double x, double y, double z) { return this; } // vertex
    default VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) { // vertex
        Vector4f v = m.transform(new Vector4f(x, y, z, 1.0F));
        return m_5483_(v.x, v.y, v.z);
    }
    default VertexConsumer m_6122_(int r, int g, int b, int a) { return this; } // color
    default VertexConsumer m_193479_(int argb) { return m_6122_(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24); } // color
    default VertexConsumer m_7421_(float u, float v) { return this; } // uv
    default VertexConsumer m_86008_(int overlay) { return this; } // overlayCoords
    default VertexConsumer m_85969_(int light) { return this; } // uv2
    default VertexConsumer m_5601_(float x, float y, float z) { return this; } // normal
    default VertexConsumer m_252939_(Matrix3f n, float x, float y, float z) { return m_5601_(x, y, z); } // normal
    default void m_5752_() {} // endVertex
}
