// Stand-in for Goety (entities): illager-shaped servant with its arm poses.
package com.Polarice3.Goety.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbstractIllagerServant extends Summoned {
    public AbstractIllagerServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public IllagerServantArmPose getArmPose() {
        // This is always CROSSED here, while Goety chooses the pose from the servant's current
        // state.
        return IllagerServantArmPose.CROSSED;
    }

    public SoundEvent getCelebrateSound() {
        return null;
    }

    public boolean isCelebrating() {
        return false;
    }

    public boolean canHaveWeapon() {
        return true;
    }

    public enum IllagerServantArmPose {
        CROSSED, ATTACKING, SPELLCASTING, BOW_AND_ARROW, CROSSBOW_HOLD, CROSSBOW_CHARGE, CELEBRATING, NEUTRAL
    }
}
