// Stand-in for Goety (spells): plain EntanglingSpell of the WILD school; its own effect is not rebuilt.
package com.Polarice3.Goety.common.magic.spells.wild;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;

public class EntanglingSpell extends Spell {
    @Override
    public SpellType getSpellType() {
        return SpellType.WILD;
    }
}
