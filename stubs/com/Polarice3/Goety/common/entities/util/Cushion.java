// Stand-in for Goety (entities): wind cushion, cancels the fall of whoever lands on it for a few seconds.
package com.Polarice3.Goety.common.entities.util;

import com.Polarice3.Goety.common.entities.projectiles.GroundProjectile;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Cushion extends GroundProjectile {
    public Cushion(EntityType<?> type, Level level) {
        super(type, level);
    }

    // tick
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(2.0D))) {
            living.f_19789_ = 0.0F;
        }
        if (++this.lifeTicks >= 100) this.m_146870_();
    }
}
