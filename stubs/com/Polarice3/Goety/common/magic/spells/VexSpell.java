// Stand-in for Goety (spells): plain VexSpell of the ILL school; its own effect is not rebuilt.
package com.Polarice3.Goety.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.SummonSpell;

public class VexSpell extends SummonSpell {
    @Override
    public SpellType getSpellType() {
        return SpellType.ILL;
    }
}
