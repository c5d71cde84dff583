// Stand-in for Goety (magic api): an item that carries a spell.
package com.Polarice3.Goety.api.items.magic;

import com.Polarice3.Goety.api.magic.ISpell;

public interface IFocus {
    ISpell getSpell();
}
