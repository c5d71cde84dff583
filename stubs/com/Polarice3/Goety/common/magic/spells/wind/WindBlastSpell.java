// Stand-in for Goety (spells): plain WindBlastSpell of the WIND school; its own effect is not rebuilt.
package com.Polarice3.Goety.common.magic.spells.wind;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;

public class WindBlastSpell extends Spell {
    @Override
    public SpellType getSpellType() {
        return SpellType.WIND;
    }
}
