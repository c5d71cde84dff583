// Stand-in for Minecraft 1.20.1 (host): target the nearest attackable entity of a class.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_; // targetType
    protected final int f_26049_; // randomInterval
    @Nullable private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) { this(mob, type, 10, mustSee, false, null); }
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee, boolean mustReach) { this(mob, type, 10, mustSee, mustReach, null); }
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee, Predicate<LivingEntity> selector) { this(mob, type, 10, mustSee, false, selector); }

    /**
     * mustReach is ignored. Minecraft then also requires a path to the target, and it passes the
     * interval through reducedTickDelay, which halves 10 to 5.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int interval, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.f_26048_ = type;
        this.f_26049_ = interval;
        this.selector = selector;
    }

    @Override
    public boolean m_8036_() {
        if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0) return false;
        f_26137_ = null;
        double best = m_7623_() * m_7623_();
        for (T e : f_26135_.m_9236_().m_45976_(f_26048_, f_26135_.m_20191_().m_82400_(m_7623_()))) {
            double d = f_26135_.m_20280_(e);
            if (e != f_26135_ && d < best && m_26150_(e) && (selector == null || selector.test(e))) { best = d; f_26137_ = e; }
        }
        return f_26137_ != null;
    }
}
