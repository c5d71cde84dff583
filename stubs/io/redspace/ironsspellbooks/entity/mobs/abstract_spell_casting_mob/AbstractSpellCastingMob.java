// Stand-in for Iron's Spells 'n Spellbooks (mobs): a spell casting mob; a cast lasts the spell's cast time.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class AbstractSpellCastingMob extends PathfinderMob {
    @Nullable private AbstractSpell castingSpell;
    private int castTicksRemaining;

    protected AbstractSpellCastingMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public void initiateCastSpell(AbstractSpell spell, int spellLevel) {
        this.castingSpell = spell;
        this.castTicksRemaining = Math.max(1, spell.getCastTime(spellLevel));
        System.out.println("[cast] #" + m_19879_() + " " + spell + " level " + spellLevel);
    }

    public boolean isCasting() { return castingSpell != null; }

    public boolean shouldSheathSword() { return true; }

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        if (castingSpell != null && --castTicksRemaining <= 0) castingSpell = null;
    }
}
