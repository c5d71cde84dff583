// Stand-in for Minecraft 1.20.1 (host): straight-line navigation toward a point or an entity.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PathNavigation {
    protected final Mob f_26494_; // mob
    protected final Level f_26495_; // level
    private boolean active;
    private double tx, ty, tz, speed;
    @Nullable private Entity targetEntity;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    /**
     * This always returns true. Minecraft returns false when no path can be found.
     */
    public boolean m_26519_(double x, double y, double z, double speed) { // moveTo
        tx = x; ty = y; tz = z; this.speed = speed; targetEntity = null; active = true;
        return true;
    }

    public boolean m_5624_(Entity e, double speed) { // moveTo
        m_26519_(e.m_20185_(), e.m_20186_(), e.m_20189_(), speed);
        targetEntity = e;
        return true;
    }

    public void m_26573_() { active = false; targetEntity = null; } // stop
    public boolean m_26571_() { return !active; } // isDone

    public void m_7638_() { // tick
        if (!active) return;
        if (targetEntity != null) {
            if (!targetEntity.m_6084_()) { m_26573_(); return; }
            // The mob follows the entity as it moves. In Minecraft the path leads to where the
            // entity stood when moveTo was called.
            tx = targetEntity.m_20185_(); ty = targetEntity.m_20186_(); tz = targetEntity.m_20189_();
        }
        double dx = tx - f_26494_.m_20185_(), dz = tz - f_26494_.m_20189_(), dy = ty - f_26494_.m_20186_();
        double reach = targetEntity != null ? f_26494_.m_20205_() / 2 + targetEntity.m_20205_() / 2 + 0.5 : 0.5;
        double flat = Math.sqrt(dx * dx + dz * dz);
        if (flat < reach && (!f_26494_.m_20068_() || Math.abs(dy) < 1.0)) { m_26573_(); return; }
        double k = targetEntity == null || flat < 1.0E-4 ? 1.0 : Math.max(0.0, flat - reach + 0.1) / flat;
        f_26494_.m_21566_().m_6849_(f_26494_.m_20185_() + dx * k, ty, f_26494_.m_20189_() + dz * k, speed);
    }
}
