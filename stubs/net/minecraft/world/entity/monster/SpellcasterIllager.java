// Stand-in for Minecraft 1.20.1 (host): illager that casts spells for a number of ticks.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class SpellcasterIllager extends AbstractIllager {
    protected int f_33719_; // spellCastingTickCount

    protected SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) { super(type, level); }

    public boolean m_33736_() { return f_33719_ > 0; } // isCastingSpell
    protected int m_33738_() { return f_33719_; } // getSpellCastingTime
    /**
     * This gives null here. Minecraft leaves it abstract.
     */
    protected SoundEvent m_7894_() { return null; } // getCastingSoundEvent

    /**
     * This never gives CELEBRATING. Minecraft does while the illager is celebrating and not
     * casting.
     */
    @Override public IllagerArmPose m_6768_() { return m_33736_() ? IllagerArmPose.SPELLCASTING : IllagerArmPose.CROSSED; } // getArmPose

    @Override
    protected void m_8024_() { // customServerAiStep
        super.m_8024_();
        if (f_33719_ > 0) f_33719_--;
    }

    @Override
    protected void m_7378_(CompoundTag tag) { super.m_7378_(tag); f_33719_ = tag.m_128451_("SpellTicks"); } // readAdditionalSaveData

    @Override
    protected void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("SpellTicks", f_33719_); } // addAdditionalSaveData
}
