// Stand-in for Goety (spells): plain HauntedSkullSpell of the NECROMANCY school; its own effect is not rebuilt.
package com.Polarice3.Goety.common.magic.spells.necromancy;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;

public class HauntedSkullSpell extends Spell {
    @Override
    public SpellType getSpellType() {
        return SpellType.NECROMANCY;
    }
}
