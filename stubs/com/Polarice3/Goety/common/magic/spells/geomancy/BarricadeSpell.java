// Stand-in for Goety (spells): plain BarricadeSpell of the GEOMANCY school; its own effect is not rebuilt.
package com.Polarice3.Goety.common.magic.spells.geomancy;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;

public class BarricadeSpell extends Spell {
    @Override
    public SpellType getSpellType() {
        return SpellType.GEOMANCY;
    }
}
