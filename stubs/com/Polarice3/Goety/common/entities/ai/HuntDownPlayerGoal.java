// Stand-in for Goety (AI): pick the nearest survival player as target and walk toward them.
package com.Polarice3.Goety.common.entities.ai;

import java.util.EnumSet;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class HuntDownPlayerGoal extends Goal {
    private final Mob mob;

    public HuntDownPlayerGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    // canUse
    public boolean m_8036_() {
        if (this.mob.m_5448_() == null) {
            Player nearest = null;
            for (Player player : this.mob.m_9236_().m_6907_()) {
                if (EntitySelector.f_20406_.test(player) && (nearest == null || this.mob.m_20280_(player) < this.mob.m_20280_(nearest))) nearest = player;
            }
            if (nearest != null) this.mob.m_6710_(nearest);
        }
        return this.mob.m_5448_() != null && this.mob.m_20280_(this.mob.m_5448_()) > 64.0D;
    }

    // tick
    public void m_8037_() {
        this.mob.m_21573_().m_5624_(this.mob.m_5448_(), 1.0D);
    }
}
