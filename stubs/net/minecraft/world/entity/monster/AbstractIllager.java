// Stand-in for Minecraft 1.20.1 (host): illager base with arm pose and raid hooks.
package net.minecraft.world.entity.monster;

import javax.annotation.Nullable;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.level.Level;

/**
 * This extends Monster directly, while Minecraft's illagers extend the raider class and carry its
 * raid state.
 */
public abstract class AbstractIllager extends Monster {
    protected AbstractIllager(EntityType<? extends AbstractIllager> type, Level level) { super(type, level); }

    @Override public MobType m_6336_() { return MobType.f_21643_; } // getMobType
    public IllagerArmPose m_6768_() { return IllagerArmPose.CROSSED; } // getArmPose
    public void m_7895_(int wave, boolean unused) { } // applyRaidBuffs
    @Nullable public SoundEvent m_7930_() { return null; } // getCelebrateSound

    public enum IllagerArmPose { CROSSED, ATTACKING, SPELLCASTING, BOW_AND_ARROW, CROSSBOW_HOLD, CROSSBOW_CHARGE, CELEBRATING, NEUTRAL }
}
