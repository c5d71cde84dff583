// Stand-in for Goety (AI): walk toward the target until within the given radius.
package com.Polarice3.Goety.common.entities.ai;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class SurroundGoal extends Goal {
    private final Mob mob;
    private final double speed;
    private final float radius;

    public SurroundGoal(Mob mob, double speed, float radius) {
        this.mob = mob;
        this.speed = speed;
        this.radius = radius;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    // canUse
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && this.mob.m_20280_(target) > this.radius * this.radius;
    }

    // tick
    public void m_8037_() {
        this.mob.m_21573_().m_5624_(this.mob.m_5448_(), this.speed);
    }

    // stop
    public void m_8041_() {
        this.mob.m_21573_().m_26573_();
    }
}
