// Stand-in for Iron's Spells 'n Spellbooks (client): a spell casting mob's model, known by its texture.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractSpellCastingMobModel {
    public abstract ResourceLocation getTextureResource(AbstractSpellCastingMob mob);
}
