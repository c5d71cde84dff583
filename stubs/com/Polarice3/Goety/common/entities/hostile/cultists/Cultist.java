// Stand-in for Goety (entities): hostile cultist with its arm poses.
package com.Polarice3.Goety.common.entities.hostile.cultists;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public abstract class Cultist extends Monster {
    protected Cultist(EntityType<? extends Cultist> type, Level level) {
        super(type, level);
    }

    public CultistArmPose getArmPose() {
        return CultistArmPose.CROSSED;
    }

    public enum CultistArmPose {
        CROSSED, ATTACKING, SPELLCASTING, BOW_AND_ARROW, NEUTRAL
    }
}
