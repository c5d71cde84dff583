// Stand-in for Minecraft 1.20.1 (host): finds what a moving projectile touches this tick (ground or an entity box).
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) { // getHitResultOnMoveVector
        Vec3 from = projectile.m_20182_(), motion = projectile.m_20184_(), to = from.m_82549_(motion);
        HitResult block = clipBlocks(projectile.m_9236_(), from, to);
        if (block.m_6662_() != HitResult.Type.MISS) to = block.m_82450_();
        EntityHitResult hit = m_37304_(projectile.m_9236_(), projectile, from, to, projectile.m_20191_().m_82369_(motion).m_82400_(1.0), filter);
        return hit != null ? hit : block;
    }

    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter) { // getEntityHitResult
        double best = Double.MAX_VALUE;
        EntityHitResult result = null;
        for (Entity e : level.m_6249_(projectile, area, filter)) {
            Vec3 at = clip(e.m_20191_().m_82400_(0.3), from, to);
            if (at != null && from.m_82557_(at) < best) { best = from.m_82557_(at); result = new EntityHitResult(e, at); }
        }
        return result;
    }

    /**
     * Samples the path every quarter block and stops at the first non-air block, so the hit point
     * can lie inside that block and partial or passable blocks count as full; vanilla ray-casts
     * against collision shapes.
     */
    private static HitResult clipBlocks(Level level, Vec3 from, Vec3 to) {
        int steps = Math.max(1, (int) Math.ceil(from.m_82554_(to) * 4));
        BlockPos last = BlockPos.m_274446_(from);
        for (int i = 1; i <= steps; i++) {
            Vec3 p = from.m_82549_(to.m_82546_(from).m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(p);
            if (level.m_8055_(pos).m_60795_()) { last = pos; continue; }
            Direction face = face(last, pos);
            return new BlockHitResult(face == Direction.UP ? new Vec3(p.f_82479_, pos.m_123342_() + 1, p.f_82481_) : p, face, pos, false);
        }
        return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274446_(to));
    }

    /**
     * Picks the face from the step between two sampled blocks, testing y before x before z;
     * vanilla takes the face the ray actually crosses.
     */
    private static Direction face(BlockPos from, BlockPos into) {
        if (into.m_123342_() < from.m_123342_()) return Direction.UP;
        if (into.m_123342_() > from.m_123342_()) return Direction.DOWN;
        if (into.m_123341_() != from.m_123341_()) return into.m_123341_() < from.m_123341_() ? Direction.EAST : Direction.WEST;
        return into.m_123343_() < from.m_123343_() ? Direction.SOUTH : Direction.NORTH;
    }

    @Nullable
    private static Vec3 clip(AABB box, Vec3 from, Vec3 to) {
        if (box.m_82390_(from)) return from;
        double t0 = 0, t1 = 1;
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_}, hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) { if (o[i] < lo[i] || o[i] > hi[i]) return null; continue; }
            double a = (lo[i] - o[i]) / d[i], b = (hi[i] - o[i]) / d[i];
            t0 = Math.max(t0, Math.min(a, b));
            t1 = Math.min(t1, Math.max(a, b));
            if (t0 > t1) return null;
        }
        return new Vec3(o[0] + d[0] * t0, o[1] + d[1] * t0, o[2] + d[2] * t0);
    }
}
