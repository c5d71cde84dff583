// Stand-in for Goety (entities): small ghast servant; subclasses add its fireball goal.
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MiniGhast extends Summoned {
    private boolean charging;

    public MiniGhast(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    // registerGoals
    protected void m_8099_() {
        super.m_8099_();
        this.addFireballGoal();
    }

    public void addFireballGoal() {
    }

    public boolean isCharging() {
        return this.charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public float getSwelling(float partialTick) {
        return this.charging ? 1.0F : 0.0F;
    }

    /**
     * This is always 0 in this stub, unlike Goety, where it gives the damage the fireball deals.
     */
    public float getFireBallDamage() {
        return 0.0F;
    }
}
