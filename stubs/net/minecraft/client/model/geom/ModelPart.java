// Stand-in for Minecraft 1.20.1 (client model): a model part with its pose and named children.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

public class ModelPart {
    public float f_104200_, f_104201_, f_104202_; // x, y, z
    public float f_104203_, f_104204_, f_104205_; // xRot, yRot, zRot
    private final Map<String, ModelPart> children = new HashMap<>();

    public ModelPart m_171324_(String name) { return children.computeIfAbsent(name, n -> new ModelPart()); } // getChild

    public void m_104299_(PoseStack pose) { // translateAndRotate
        pose.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }
}
