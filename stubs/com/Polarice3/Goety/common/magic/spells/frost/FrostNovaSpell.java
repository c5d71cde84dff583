// Stand-in for Goety (spells): plain FrostNovaSpell of the FROST school; its own effect is not rebuilt.
package com.Polarice3.Goety.common.magic.spells.frost;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;

public class FrostNovaSpell extends Spell {
    @Override
    public SpellType getSpellType() {
        return SpellType.FROST;
    }
}
