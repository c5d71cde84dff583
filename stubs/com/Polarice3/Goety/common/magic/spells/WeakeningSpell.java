// Stand-in for Goety (spells): plain WeakeningSpell of the NONE school; its own effect is not rebuilt.
package com.Polarice3.Goety.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;

public class WeakeningSpell extends Spell {
    @Override
    public SpellType getSpellType() {
        return SpellType.NONE;
    }
}
