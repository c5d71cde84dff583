// Stand-in for Minecraft 1.20.1 (host): look at a nearby entity of a class now and then.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_; // mob
    protected final Class<? extends LivingEntity> f_25514_; // lookAtType
    protected final float f_25515_; // lookDistance
    protected LivingEntity f_25513_; // lookAt
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance) {
        this.f_25512_ = mob;
        this.f_25514_ = type;
        this.f_25515_ = distance;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (f_25512_.m_217043_().m_188501_() >= 0.02F) return false;
        f_25513_ = null;
        double best = f_25515_ * f_25515_;
        for (LivingEntity e : f_25512_.m_9236_().m_45976_(f_25514_, f_25512_.m_20191_().m_82400_(f_25515_))) {
            double d = f_25512_.m_20280_(e);
            // Any live entity other than the mob itself is accepted. Minecraft's targeting
            // conditions also skip spectators and entities riding with the mob.
            if (e != f_25512_ && e.m_6084_() && d < best) { best = d; f_25513_ = e; }
        }
        return f_25513_ != null;
    }

    @Override public boolean m_8045_() { return f_25513_ != null && f_25513_.m_6084_() && lookTime > 0 && f_25512_.m_20280_(f_25513_) <= f_25515_ * f_25515_; }
    @Override public void m_8056_() { lookTime = 40 + f_25512_.m_217043_().m_188503_(40); }
    @Override public void m_8041_() { f_25513_ = null; }
    @Override public void m_8037_() { f_25512_.m_21563_().m_24960_(f_25513_, 10.0F, 40.0F); lookTime--; }
}
