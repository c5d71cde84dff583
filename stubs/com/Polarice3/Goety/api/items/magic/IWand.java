// Stand-in for Goety (magic api): an item that casts the spell of a focus.
package com.Polarice3.Goety.api.items.magic;

import com.Polarice3.Goety.api.magic.SpellType;
import java.util.List;

public interface IWand {
    List<SpellType> getSpellTypes();
}
