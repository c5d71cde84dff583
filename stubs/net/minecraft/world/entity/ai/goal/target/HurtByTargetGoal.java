// Stand-in for Minecraft 1.20.1 (host): target whoever last hurt the mob, optionally alerting its kind.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private int timestamp;
    private boolean alertSameType;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignore) {
        super(mob, true);
        this.toIgnoreDamage = ignore;
    }

    /**
     * The argument is ignored. Minecraft also skips mobs of these types when alerting, but this
     * stub alerts every same-class mob.
     */
    public HurtByTargetGoal m_26044_(Class<?>... reinforcementTypes) { alertSameType = true; return this; } // setAlertOthers

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        if (attacker == null || f_26135_.m_21213_() == timestamp) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isInstance(attacker)) return false;
        return m_26150_(attacker);
    }

    @Override
    public void m_8056_() {
        f_26137_ = f_26135_.m_21188_();
        timestamp = f_26135_.m_21213_();
        super.m_8056_();
        if (alertSameType)
            for (Mob m : f_26135_.m_9236_().m_45976_(f_26135_.getClass(), f_26135_.m_20191_().m_82400_(m_7623_())))
                if (m != f_26135_ && m.m_5448_() == null && !m.m_7307_(f_26137_)) m.m_6710_(f_26137_);
    }
}
