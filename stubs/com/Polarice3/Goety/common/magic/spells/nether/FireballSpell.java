// Stand-in for Goety (spells): plain FireballSpell of the NETHER school; its own effect is not rebuilt.
package com.Polarice3.Goety.common.magic.spells.nether;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;

public class FireballSpell extends Spell {
    @Override
    public SpellType getSpellType() {
        return SpellType.NETHER;
    }
}
