// Stand-in for Goety (entities): guardian servant, keeps its beam target id.
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class GuardianServant extends Summoned {
    private int activeAttackTarget;

    public GuardianServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    private void setActiveAttackTarget(int id) {
        this.activeAttackTarget = id;
    }
}
