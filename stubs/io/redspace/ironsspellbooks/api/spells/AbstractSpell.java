// Stand-in for Iron's Spells 'n Spellbooks (spells): a named spell with a cast time; casting it has no effect here.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.resources.ResourceLocation;

public class AbstractSpell {
    private final ResourceLocation spellId;
    private final int castTime;

    public AbstractSpell(ResourceLocation spellId, int castTime) {
        this.spellId = spellId;
        this.castTime = castTime;
    }

    public int getCastTime(int spellLevel) { return castTime; }

    @Override
    public String toString() { return spellId.toString(); }
}
