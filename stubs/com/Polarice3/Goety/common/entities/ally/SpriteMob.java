// Stand-in for Goety (entities): sprite servant, a plain summoned mob.
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SpriteMob extends Summoned {
    public SpriteMob(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
