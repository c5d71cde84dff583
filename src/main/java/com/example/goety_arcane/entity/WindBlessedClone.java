/*
 * A temporary illager-servant clone that, once its single goal starts on the server, casts a
 * thunderstorm spell every tick for castDuration ticks and then removes itself. A separate
 * lifeTicks countdown removes it anyway after 200 server ticks. setOwnerStats should be called
 * after creation to pass in the caster's SpellStat and staff; otherwise the goal falls back to the
 * spell's default stats and a storm staff looked up from the registry. castTime is shared between
 * the goal, which advances it, and isCastingSpell, which drives the spellcasting arm pose.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.common.entities.ally.illager.SpellcasterIllagerServant;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.storm.ThunderstormSpell;

import java.util.EnumSet;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * 风域加身的临时幻象。施放雷暴法术，施法结束或寿命耗尽时消失。
 */
public class WindBlessedClone extends SpellcasterIllagerServant {

    // 延迟查找并缓存的法杖物品
    private static Item stormStaffItem = null;
    private static Item voidStaffItem = null;

    /**
     * Looks up the "goety:storm_staff" item and caches it in a static field shared by all clones;
     * while the cached value is null the lookup is repeated on each call and the fallback item is
     * returned.
     */
    private Item getStormStaff() {
        if (stormStaffItem == null) {
            // 尝试获取注册的物品
            stormStaffItem = BuiltInRegistries.f_257033_.m_7745_(
                new ResourceLocation("goety", "storm_staff"));
        }
        // 未找到时使用fallback
        return stormStaffItem != null ? stormStaffItem : Items.f_42398_;
    }

    /**
     * Total lifespan, decremented once per server tick; at 20 ticks per second, 200 gives about
     * ten seconds if the cast has not already ended the clone.
     */
    private int lifeTicks = 200;
    /**
     * Goal ticks run so far in the current cast; reset to 0 when the goal starts and incremented
     * before each spell use, so the first useSpell call sees 1.
     */
    private int castTime = 0;
    /**
     * Cast length in goal ticks: when castTime reaches 40 the spell is stopped and the clone
     * removed.
     */
    private int castDuration = 40;

    /**
     * Supplied through setOwnerStats; null stats or an empty cachedStaff are the states that make
     * the goal use defaults.
     */
    private SpellStat cachedStats;
    private ItemStack cachedStaff = ItemStack.f_41583_;
    
    // 存储当前正在施放的雷暴法术实例
    private ThunderstormSpell activeSpell;

    public WindBlessedClone(EntityType<? extends WindBlessedClone> type, Level level) {
        super(type, level);
        this.f_19794_ = false;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority 0 puts the cast ahead of any goal the parent registered with a higher number.
        this.f_21345_.m_25352_(0, new CastThunderstormGoal());
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22284_, 17.0D)
                .m_22268_(Attributes.f_22285_, 15.0D);
    }

    public void setOwnerStats(SpellStat stats, ItemStack staff) {
        this.cachedStats = stats;
        this.cachedStaff = staff;
    }

    /**
     * True only for castTime 1 through 39, so the pose is crossed before the first goal tick and
     * on the final tick where castTime equals 40.
     */
    public boolean isCastingSpell() {
        return this.castTime > 0 && this.castTime < this.castDuration;
    }

    @Override
    public AbstractIllagerServant.IllagerServantArmPose getArmPose() {
        if (this.isCastingSpell()) {
            return AbstractIllagerServant.IllagerServantArmPose.SPELLCASTING;
        } else {
            return AbstractIllagerServant.IllagerServantArmPose.CROSSED;
        }
    }

    @Override
    protected SoundEvent getCastingSoundEvent() {
        return SoundEvents.f_11862_;
    }

    @Override
    public boolean canHaveWeapon() {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server counts the lifespan down, so client copies never remove themselves on
        // their own.
        if (!this.m_9236_().f_46443_) {
            this.lifeTicks--;
            if (this.lifeTicks <= 0) {
                this.m_146870_();
            }
        }
    }

    /**
     * Runs the whole cast; it claims MOVE and LOOK so goals needing those flags can't run
     * alongside it.
     */
    class CastThunderstormGoal extends Goal {
        CastThunderstormGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Can start whenever the clone is in a server level, so the cast begins as soon as the
            // goal selector runs.
            return WindBlessedClone.this.m_9236_() instanceof ServerLevel;
        }

        @Override
        public void m_8056_() {
            // The per-tick method reads activeSpell, so it must be created here before the first
            // tick.
            WindBlessedClone.this.activeSpell = new ThunderstormSpell();
            WindBlessedClone.this.castTime = 0;
        }

        @Override
        public void m_8037_() {
            if (!(WindBlessedClone.this.m_9236_() instanceof ServerLevel serverLevel)) return;

            WindBlessedClone.this.castTime++;
            // An empty cachedStaff is replaced by a stack of the storm staff; the second check
            // covers that lookup itself giving an empty stack.
            ItemStack staff = WindBlessedClone.this.cachedStaff.m_41619_() 
                    ? new ItemStack(getStormStaff()) 
                    : WindBlessedClone.this.cachedStaff;
            // 确保staff不为空（使用默认风暴法杖）
            if (staff.m_41619_()) {
                staff = new ItemStack(getStormStaff());
            }
            // 确保stats不为null（使用默认值）
            SpellStat stats = WindBlessedClone.this.cachedStats != null 
                    ? WindBlessedClone.this.cachedStats 
                    : WindBlessedClone.this.activeSpell.defaultStats();
            
            // castTime is passed as the use count, so the spell sees 1, 2, up to 40 across the
            // cast.
            WindBlessedClone.this.activeSpell.useSpell(serverLevel, WindBlessedClone.this, staff, WindBlessedClone.this.castTime, stats);

            // On the 40th tick stopSpell gets an empty second stack and the clone is removed, so
            // no second cast follows.
            if (WindBlessedClone.this.castTime >= WindBlessedClone.this.castDuration) {
                WindBlessedClone.this.activeSpell.stopSpell(serverLevel, WindBlessedClone.this, staff, ItemStack.f_41583_, WindBlessedClone.this.castTime, stats);
                WindBlessedClone.this.m_146870_();
            }
        }

        @Override
        public boolean m_183429_() {
            // Returning true keeps the goal updating every game tick, which the one-step-per-tick
            // castTime count relies on.
            return true;
        }
    }

    @Override
    public void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
        // Restores the LT and CT keys written below; an absent key reads as 0, and lifeTicks of 0
        // removes the clone on its next server tick.
        this.lifeTicks = compoundTag.m_128451_("LT");
        this.castTime = compoundTag.m_128451_("CT");
    }

    @Override
    public void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        // These keys must match the ones read in m_7378_.
        compoundTag.m_128405_("LT", this.lifeTicks);
        compoundTag.m_128405_("CT", this.castTime);
    }
}
