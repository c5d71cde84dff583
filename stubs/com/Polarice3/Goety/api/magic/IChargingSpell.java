// Stand-in for Goety (magic api): marker of spells cast while the wand is held.
package com.Polarice3.Goety.api.magic;

public interface IChargingSpell extends ISpell {
}
