// Stand-in for Goety (entities): squall golem servant, a plain summoned mob.
package com.Polarice3.Goety.common.entities.ally.golem;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SquallGolem extends Summoned {
    public SquallGolem(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    // tick
    public void m_8119_() {
        super.m_8119_();
    }
}
