// Stand-in for Goety (projectiles): spell lightning strike, hurts what stands at its spot once, then fades.
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SpellLightningBolt extends GroundProjectile {
    private float damage = 5.0F;

    public SpellLightningBolt(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    // tick
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        if (this.lifeTicks++ == 0) this.hurtEnemies(1.5D, this.damage, 0.0D);
        if (this.lifeTicks > 10) this.m_146870_();
    }
}
