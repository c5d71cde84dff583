// Stand-in for Goety (entities): spell casting illager servant.
package com.Polarice3.Goety.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SpellcasterIllagerServant extends AbstractIllagerServant {
    public SpellcasterIllagerServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public boolean isCastingSpell() {
        // Fixed to false here, whereas Goety's servant reports whether it is casting.
        return false;
    }

    protected SoundEvent getCastingSoundEvent() {
        return null;
    }
}
