// Stand-in for Goety (entities): summoned servant, an Owned with its servant goals.
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import java.util.EnumSet;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public class Summoned extends Owned {
    public Summoned(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public static class FollowOwnerWaterGoal extends Goal {
        private final Summoned summoned;
        private final double speed;
        private final float startDistance;
        private final float stopDistance;

        public FollowOwnerWaterGoal(Summoned summoned, double speed, float startDistance, float stopDistance) {
            this.summoned = summoned;
            this.speed = speed;
            this.startDistance = startDistance;
            this.stopDistance = stopDistance;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        // canUse
        public boolean m_8036_() {
            LivingEntity owner = this.summoned.getTrueOwner();
            return owner != null && this.summoned.m_5448_() == null && this.summoned.m_20280_(owner) > this.startDistance * this.startDistance;
        }

        // canContinueToUse
        public boolean m_8045_() {
            LivingEntity owner = this.summoned.getTrueOwner();
            return owner != null && this.summoned.m_20280_(owner) > this.stopDistance * this.stopDistance;
        }

        // tick
        public void m_8037_() {
            this.summoned.m_21573_().m_5624_(this.summoned.getTrueOwner(), this.speed);
        }

        // stop
        public void m_8041_() {
            this.summoned.m_21573_().m_26573_();
        }
    }

    public static class WanderGoal extends Goal {
        public WanderGoal(PathfinderMob mob, double speed, float probability) {
        }

        // canUse
        public boolean m_8036_() {
            // The goal ignores its arguments and never starts, so servants do not wander in this
            // stub; Goety's goal makes them stroll about.
            return false;
        }
    }
}
