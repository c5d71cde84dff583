// Stand-in for Goety (spells): plain DischargeSpell of the STORM school; its own effect is not rebuilt.
package com.Polarice3.Goety.common.magic.spells.storm;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;

public class DischargeSpell extends Spell {
    @Override
    public SpellType getSpellType() {
        return SpellType.STORM;
    }
}
