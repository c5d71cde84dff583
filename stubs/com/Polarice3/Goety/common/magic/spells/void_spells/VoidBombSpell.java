// Stand-in for Goety (spells): plain VoidBombSpell of the VOID school; its own effect is not rebuilt.
package com.Polarice3.Goety.common.magic.spells.void_spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;

public class VoidBombSpell extends Spell {
    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }
}
