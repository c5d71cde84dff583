// Stand-in for Goety (entities): stationary owned monolith/vine (used as the vine trap and turret kinds).
package com.Polarice3.Goety.common.entities.neutral;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbstractMonolith extends Owned {
    public AbstractMonolith(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
