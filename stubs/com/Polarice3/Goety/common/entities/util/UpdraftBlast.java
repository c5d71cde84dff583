// Stand-in for Goety (entities): updraft that, after a short wind-up, hurts and launches what stands in its area.
package com.Polarice3.Goety.common.entities.util;

import com.Polarice3.Goety.common.entities.projectiles.GroundProjectile;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class UpdraftBlast extends GroundProjectile {
    private float damage = 4.0F;
    private float areaOfEffect;

    public UpdraftBlast(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setAreaOfEffect(float area) {
        this.areaOfEffect = area;
    }

    // tick
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        if (++this.lifeTicks == 10) this.hurtEnemies(1.0D + this.areaOfEffect, this.damage, 1.0D);
        if (this.lifeTicks >= 20) this.m_146870_();
    }
}
