// Stand-in for Minecraft 1.20.1 (host): base of target-choosing goals.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_; // mob
    protected final boolean f_26136_; // mustSee
    protected LivingEntity f_26137_; // targetMob

    public TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    protected double m_7623_() { return f_26135_.m_21133_(Attributes.f_22277_); } // getFollowDistance

    protected boolean m_26150_(LivingEntity target) { // canAttack
        return target != null && target.m_6084_() && f_26135_.m_6779_(target) && !f_26135_.m_7307_(target) && (!f_26136_ || f_26135_.m_21574_().m_148306_(target));
    }

    /**
     * Minecraft also ends this goal for a target on the mob's team, for an invulnerable player, or
     * for a target unseen too long when sight is required.
     */
    @Override
    public boolean m_8045_() {
        LivingEntity t = f_26135_.m_5448_();
        if (t == null) t = f_26137_;
        return t != null && t.m_6084_() && f_26135_.m_6779_(t) && f_26135_.m_20280_(t) <= m_7623_() * m_7623_();
    }

    @Override public void m_8056_() { f_26135_.m_6710_(f_26137_); }
    @Override public void m_8041_() { f_26135_.m_6710_(null); f_26137_ = null; }
}
