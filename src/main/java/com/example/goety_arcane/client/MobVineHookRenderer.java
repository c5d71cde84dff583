/*
 * Draws a grappling vine in two passes. First comes a half-block, camera-facing quad at the hook.
 * Then a green-tinted rope of two crossed, spinning strips is drawn, with its texture scrolling
 * along it, aimed from the hook toward its living owner's lowered eye position. Each pass wraps
 * its transforms in its own push/pop, so the hook's scale and billboard turn do not reach the
 * rope.
 */
package com.example.goety_arcane.client;

import com.example.goety_arcane.entity.MobVineHook;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class MobVineHookRenderer extends EntityRenderer<MobVineHook> {
    /**
     * Names the same file as HOOK_TEXTURE. The rope draws it through its own render type.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("goety_arcane", "textures/entity/vine_grapple.png");

    private static final ResourceLocation HOOK_TEXTURE =
            new ResourceLocation("goety_arcane", "textures/entity/vine_grapple.png");

    private static final RenderType RENDER_TYPE =
            RenderType.m_110452_(HOOK_TEXTURE);

    public MobVineHookRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(
            MobVineHook hook,
            float yaw,
            float partialTicks,
            PoseStack pose,
            MultiBufferSource buffer,
            int packedLight) {

        LivingEntity owner = hook.getLivingOwner();
        // With no living owner, the early return skips everything, including the base renderer's
        // call at the end.
        if (owner == null) return;

        /* ---------- 1. 钩头渲染 ---------- */
        pose.m_85836_();
        pose.m_85841_(0.5F, 0.5F, 0.5F);

        // Turning by the camera orientation, then 180° about Y, keeps the quad facing the viewer.
        pose.m_252781_(f_114476_.m_253208_());
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F));

        PoseStack.Pose last = pose.m_85850_();
        Matrix4f m = last.m_252922_();
        Matrix3f n = last.m_252943_();

        VertexConsumer vc = buffer.m_6299_(RENDER_TYPE);

        // The corners (0,0), (1,0), (1,1), (0,1) are each shifted by -0.5 in hookVertex, which
        // centres the quad on the hook. v runs opposite to y.
        hookVertex(m, n, vc, packedLight, 0.0F, 0, 0, 1);
        hookVertex(m, n, vc, packedLight, 1.0F, 0, 1, 1);
        hookVertex(m, n, vc, packedLight, 1.0F, 1, 1, 0);
        hookVertex(m, n, vc, packedLight, 0.0F, 1, 0, 0);

        pose.m_85849_();

        /* ---------- 2. 藤蔓绳索 ---------- */

        // 2-1. 计算起终点（世界空间）
        Vec3 ownerPos = owner.m_20299_(partialTicks)
                .m_82520_(0, -0.3, 0); // 降低
        // Interpolated with partialTicks between the last and current tick positions, plus eye
        // height, so the end point moves smoothly between ticks.
        Vec3 hookPos = new Vec3(
                Mth.m_14139_(partialTicks, hook.f_19854_, hook.m_20185_()),
                Mth.m_14139_(partialTicks, hook.f_19855_, hook.m_20186_())
                        + hook.m_20192_(),
                Mth.m_14139_(partialTicks, hook.f_19856_, hook.m_20189_())
        );

        // 2-2. 相对向量
        Vec3 diff = ownerPos.m_82546_(hookPos);
        float length = (float) diff.m_82553_() + 0.1F;

        diff = diff.m_82541_();          // 归一化
        // pitch is the angle from straight up; for example, (0,1,0) gives 0. yawTau is the heading
        // measured from +X toward +Z.
        float pitch = (float) Math.acos(diff.f_82480_);
        float yawTau = (float) Math.atan2(diff.f_82481_, diff.f_82479_);

        // 2-3. 准备绳索顶点
        pose.m_85836_();

// 先转到绳索方向
        pose.m_252781_(Axis.f_252436_.m_252977_((1.5707964F - yawTau) * 57.295776F));
        // 57.295776 turns radians into degrees. For diff (0,0,1), yawTau is π/2, so the Y turn is
        // 0°, and pitch π/2 tips local +y onto +z, so vertices laid along y follow diff.
        pose.m_252781_(Axis.f_252529_.m_252977_(pitch * 57.295776F));

// 绳索截面随时间旋转
        float tick = (float) hook.f_19797_ + partialTicks;
        float spin = tick * 0.05F * -1.5F;

        float w = 0.2F;
        // Angles π and 0 mark the ends of one diameter of radius w, and π/2 and 3π/2 the ends of
        // the perpendicular one. Together they give two crossed strips that turn with spin, which
        // drops 0.075 rad per tick.
        float x0 = Mth.m_14089_(spin + 3.1415927F) * w;
        float z0 = Mth.m_14031_(spin + 3.1415927F) * w;
        float x1 = Mth.m_14089_(spin + 0.0F) * w;
        float z1 = Mth.m_14031_(spin + 0.0F) * w;
        float x2 = Mth.m_14089_(spin + 1.5707964F) * w;
        float z2 = Mth.m_14031_(spin + 1.5707964F) * w;
        float x3 = Mth.m_14089_(spin + 4.712389F) * w;
        float z3 = Mth.m_14031_(spin + 4.712389F) * w;

        // anim is the fractional part of tick×0.15, so the v range slides each frame. At tick 10,
        // uTop is -0.5, and a length of 4 adds 10, giving uBot 9.5.
        float anim = tick * 0.15F % 1.0F;
        float uTop = -1.0F + anim;          // 顶部
        float uBot = length * 2.5F + uTop;  // 底部

        VertexConsumer ropeConsumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        PoseStack.Pose ropePose = pose.m_85850_();

// 顶部在 y=0，底部在 y=length
        vertex(ropePose, ropeConsumer, x0, length, z0, 0.4999F, uBot);
        vertex(ropePose, ropeConsumer, x0, 0.0F, z0, 0.4999F, uTop);
        vertex(ropePose, ropeConsumer, x1, 0.0F, z1, 0.0F, uTop);
        vertex(ropePose, ropeConsumer, x1, length, z1, 0.0F, uBot);

        vertex(ropePose, ropeConsumer, x2, length, z2, 0.4999F, uBot);
        vertex(ropePose, ropeConsumer, x2, 0.0F, z2, 0.4999F, uTop);
        vertex(ropePose, ropeConsumer, x3, 0.0F, z3, 0.0F, uTop);
        vertex(ropePose, ropeConsumer, x3, length, z3, 0.0F, uBot);

        pose.m_85849_();

        super.m_7392_(hook, yaw, partialTicks, pose, buffer, packedLight);
    }

    /* ---------- 工具方法 ---------- */
    private static void hookVertex(Matrix4f m, Matrix3f n, VertexConsumer vc,
                                int light, float x, int y, int u, int v) {
        vc.m_252986_(m, x - 0.5F, (float) y - 0.5F, 0.0F)
                .m_6122_(128, 255, 128, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(n, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    private static void vertex(PoseStack.Pose last, VertexConsumer vc,
                               float x, float y, float z, float u, float v) {
        // Light is fixed at 0xF000F0, full brightness, instead of the entity's packedLight. The
        // normal also skips the pose's normal matrix.
        vc.m_252986_(last.m_252922_(), x, y, z)
                .m_6122_(128, 255, 128, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(0xF000F0)
                .m_5601_(0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(MobVineHook hook) {
        return TEXTURE;
    }
}
