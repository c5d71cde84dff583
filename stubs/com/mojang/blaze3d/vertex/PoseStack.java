// Stand-in for Minecraft 1.20.1 (client render): matrix stack on JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.add(new Pose(new Matrix4f(), new Matrix3f())); }

    public void m_85836_() { Pose p = stack.getLast(); stack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal))); } // pushPose
    public void m_85849_() { stack.removeLast(); } // popPose
    public Pose m_85850_() { return stack.getLast(); } // last

    public void m_252880_(float x, float y, float z) { stack.getLast().pose.translate(x, y, z); } // translate

    public void m_85841_(float x, float y, float z) { // scale
        Pose p = stack.getLast();
        p.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0.0F) p.normal.scale(-1.0F);
        } else {
            // Unlike Minecraft, which also multiplies these inverse factors by the inverse cube
            // root of their product, this stub applies 1/x, 1/y and 1/z as they are.
            p.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
        }
    }

    public void m_252781_(Quaternionf q) { Pose p = stack.getLast(); p.pose.rotate(q); p.normal.rotate(q); } // mulPose

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        public Matrix4f m_252922_() { return pose; } // pose
        public Matrix3f m_252943_() { return normal; } // normal
    }
}
