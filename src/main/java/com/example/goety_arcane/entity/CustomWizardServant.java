/*
 * Runs a spellcasting servant whose spells come from a book inventory: loadFromBookInventory takes
 * wand stacks from the first slots as staves, spreads focus spells across COLS columns by slot
 * position, and reads three special spells from slots 31 to 33. Three inner goals share the
 * entity's counters: CastingSpellGoal runs while castingTime is positive, ServantAbilityGoal fires
 * the special spells on their own timers, and ServantCycleSpellGoal rotates through the columns,
 * picks a ready spell, warms up and casts or charges it. A synced tier sets base attributes and
 * scales cast time, potency, cooldown and range. m_8119_ counts every cooldown down, may spawn a
 * Cushion under the servant and casts a LaunchSpell after sustained damage, while m_7380_ and
 * m_7378_ save and restore timers, tier, book slots and per-spell cooldowns.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.IChargingSpell;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.illager.SpellcasterIllagerServant;
import com.Polarice3.Goety.common.entities.util.Cushion;
import com.Polarice3.Goety.common.entities.util.UpdraftBlast;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.wind.LaunchSpell;
import com.Polarice3.Goety.utils.WandUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import static com.example.goety_arcane.world.inventory.TestBookContainer.BOOK_SLOTS;
import static com.example.goety_arcane.world.inventory.TestBookContainer.COLS;
import static com.example.goety_arcane.world.inventory.TestBookContainer.FOCUS_SLOTS;
import static com.example.goety_arcane.world.inventory.TestBookContainer.STAFF_SLOTS;

/**
 * The inner goal classes read and write these fields directly, so the timers below are state
 * shared between m_8119_ and the goals.
 */
public class CustomWizardServant extends SpellcasterIllagerServant {

    /**
     * Synced byte that setIsCastingSpell2 writes, 1 when a cycle cast starts and 0 when
     * CastingSpellGoal stops, so isCastingSpell2 can read it on the side that does not use
     * castingTime.
     */
    private static final EntityDataAccessor<Byte> IS_CASTING_SPELL2 =
            SynchedEntityData.m_135353_(CustomWizardServant.class, EntityDataSerializers.f_135027_);

    // TIER SYSTEM
    private static final EntityDataAccessor<Integer> TIER =
            SynchedEntityData.m_135353_(CustomWizardServant.class, EntityDataSerializers.f_135028_);

    /**
     * Remaining cast length; set by ServantCycleSpellGoal and counted down in m_8024_, and while
     * it is positive it keeps CastingSpellGoal active and blocks ability and cycle casts.
     */
    protected int castingTime;
    /**
     * Set to 20 when CastingSpellGoal stops; ServantCycleSpellGoal cannot start again until
     * m_8119_ has counted it back to 0.
     */
    protected int coolDown;
    /**
     * Column where the next spell search begins; the modulo in ServantCycleSpellGoal keeps it
     * below COLS.
     */
    protected int currentCol;   // column rotation

    /**
     * One list of focus spells per column, rebuilt by loadFromBookInventory; a column and a
     * position within it identify a spell for its cooldown key.
     */
    protected List<List<ISpell>> columnSpells = new ArrayList<>(COLS);
    /**
     * Cooldowns keyed "col_index", e.g. "2_0" for the first spell of column 2. The keys are
     * positions, so after the book is reloaded a stored value applies to whichever spell now sits
     * at that position.
     */
    protected final Map<String, Integer> spellCooldowns = new HashMap<>();

    /**
     * Wand stacks from the staff slots; getStaffForSpell scans them in slot order.
     */
    protected final ItemStack[] staves = new ItemStack[STAFF_SLOTS];
    /**
     * Whole book contents, kept so m_7380_ can write them out; padded to BOOK_SLOTS entries.
     */
    protected final List<ItemStack> storedBookSlots = new ArrayList<>(BOOK_SLOTS);

    /**
     * Special spells from slots 31, 32 and 33; null when the slot is missing, empty or not a
     * focus, which switches that ability off in ServantAbilityGoal.
     */
    protected ISpell updraftSpell;
    protected ISpell burstSpell;
    protected ISpell reactiveSpell;

    /**
     * Ability and Cushion countdowns; m_8119_ lowers each by one per call down to 0, and an
     * ability may fire only once its counter is 0.
     */
    protected int autoUpdraftTimer;
    protected int burstCD;
    protected int reactiveCD;
    protected int cushionCD;

    /**
     * One LaunchSpell instance shared by every servant for the sustained-damage cast.
     */
    private static final LaunchSpell LAUNCH = new LaunchSpell();
    /**
     * Run of consecutive m_8119_ calls in which the last counted hit was under 20 f_19797_ units
     * ago; reaching 80 fires LAUNCH.
     */
    private int sustainedDamageTicks;
    /**
     * Value of f_19797_ at the last hit that m_6469_ counted.
     */
    private int lastHurtTimestamp;

    public CustomWizardServant(EntityType<? extends CustomWizardServant> type, Level level) {
        super(type, level);
        this.f_21364_ = 10;

        // Seeding every column and staff slot here means nothing is null before a book is loaded.
        for (int i = 0; i < COLS; i++) columnSpells.add(new ArrayList<>());
        Arrays.fill(staves, ItemStack.f_41583_);

        // Ability timers start at random offsets: updraft 120 plus m_188503_(121), burst 30 plus
        // m_188503_(71), reactive 40 plus m_188503_(40).
        this.autoUpdraftTimer = 120 + f_19796_.m_188503_(121);
        this.burstCD = 30 + f_19796_.m_188503_(71);
        this.reactiveCD = 40 + f_19796_.m_188503_(40);
    }

    /**
     * Base attribute values; applyTierStats later overwrites the first two, and tier 1 sets them
     * to these same 30 and 3.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22284_, 3.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22281_, 4.0D);

    }

    /**
     * Writes the synced tier first and then rebuilds base stats, so getTier and the scaling
     * helpers see the new value at once.
     */
    public void setTier(int tier) {
        this.f_19804_.m_135381_(TIER, tier);
        this.applyTierStats(tier);
    }

    public int getTier() { return this.f_19804_.m_135370_(TIER); }

    /**
     * Tiers 1 and 2 share stats; a value outside 1 to 6 matches no case and leaves the current
     * base values as they are.
     */
    private void applyTierStats(int tier) {
        switch (tier) {
            case 1:
                this.setBase(Attributes.f_22276_, 30.0D);
                this.setBase(Attributes.f_22284_, 3.0D);
                break;
            case 2:
                this.setBase(Attributes.f_22276_, 30.0D);
                this.setBase(Attributes.f_22284_, 3.0D);
                break;
            case 3:
                this.setBase(Attributes.f_22276_, 40.0D);
                this.setBase(Attributes.f_22284_, 6.0D);
                break;
            case 4:
                this.setBase(Attributes.f_22276_, 50.0D);
                this.setBase(Attributes.f_22284_, 6.0D);
                break;
            case 5:
                this.setBase(Attributes.f_22276_, 60.0D);
                this.setBase(Attributes.f_22284_, 7.0D);
                break;
            case 6:
                this.setBase(Attributes.f_22276_, 125.0D);
                this.setBase(Attributes.f_22284_, 10.0D);
                break;
        }
    }

    /**
     * Does nothing when the mob has no instance of the attribute.
     */
    private void setBase(Attribute attr, double val) {
        AttributeInstance inst = m_21051_(attr);
        if (inst != null) inst.m_22100_(val);
    }

    /**
     * Expects staves first, then focus slots, then the special slots at 31 to 33. m_7378_ also
     * calls it with the saved list, so it rebuilds every derived field from scratch.
     */
    public void loadFromBookInventory(List<ItemStack> allSlots) {
        this.storedBookSlots.clear();
        for (ItemStack s : allSlots) this.storedBookSlots.add(s.m_41777_());
        while (this.storedBookSlots.size() < BOOK_SLOTS) this.storedBookSlots.add(ItemStack.f_41583_);

        // Only the first STAFF_SLOTS entries are checked for wands; an empty or non-wand entry
        // there becomes ItemStack.f_41583_.
        for (int i = 0; i < STAFF_SLOTS && i < allSlots.size(); i++) {
            ItemStack s = allSlots.get(i);
            this.staves[i] = (s.m_41619_() || !(s.m_41720_() instanceof IWand))
                    ? ItemStack.f_41583_ : s.m_41777_();
        }

        // Re-adding COLS lists after clearing keeps columnSpells.get(col) valid for every col
        // below COLS.
        this.columnSpells.clear();
        for (int i = 0; i < COLS; i++) this.columnSpells.add(new ArrayList<>());
        for (int i = STAFF_SLOTS; i < STAFF_SLOTS + FOCUS_SLOTS && i < allSlots.size(); i++) {
            ItemStack stack = allSlots.get(i);
            if (stack.m_41619_() || !(stack.m_41720_() instanceof IFocus focus)) continue;
            ISpell spell = focus.getSpell();
            // Focus slot k after the staves goes to column k % COLS, so with COLS of 4 the slot k
            // = 5 lands in column 1 after any spell from k = 1. Foci whose getSpell is null are
            // skipped, which moves later spells to lower positions.
            if (spell != null) this.columnSpells.get((i - STAFF_SLOTS) % COLS).add(spell);
        }

        this.updraftSpell = getSpellFromSlot(allSlots, 31);
        this.burstSpell = getSpellFromSlot(allSlots, 32);
        this.reactiveSpell = getSpellFromSlot(allSlots, 33);
    }

    /**
     * Returns null for an index past the list end, an empty stack, a non-focus item, or a focus
     * whose getSpell gives null.
     */
    private ISpell getSpellFromSlot(List<ItemStack> slots, int idx) {
        if (idx < slots.size()) {
            ItemStack s = slots.get(idx);
            if (!s.m_41619_() && s.m_41720_() instanceof IFocus f) return f.getSpell();
        }
        return null;
    }

    /**
     * Picks the first stave whose wand lists the spell's SpellType, skipping wands with null type
     * lists; with no match the cast proceeds with ItemStack.f_41583_.
     */
    private ItemStack getStaffForSpell(ISpell spell) {
        SpellType type = spell.getSpellType();
        for (ItemStack staff : this.staves) {
            if (!staff.m_41619_() && staff.m_41720_() instanceof IWand wand
                    && wand.getSpellTypes() != null && wand.getSpellTypes().contains(type)) {
                return staff;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Registers the synced entries after the parent's, with defaults of flag 0 and tier 1.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_CASTING_SPELL2, (byte) 0);
        this.f_19804_.m_135372_(TIER, 1);
    }

    /**
     * Restores counters, then tier, then the book, which loadFromBookInventory turns back into
     * staves, columns and special spells; saved cooldowns are put in last, replacing any existing
     * key.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.castingTime = tag.m_128451_("CastingTime2");
        this.coolDown = tag.m_128451_("CoolDown2");
        this.currentCol = tag.m_128451_("CurrentCol");
        this.autoUpdraftTimer = tag.m_128451_("AutoUpdraft");
        this.burstCD = tag.m_128451_("BurstCD");
        this.reactiveCD = tag.m_128451_("ReactiveCD");
        this.cushionCD = tag.m_128451_("CushionCD");
        this.sustainedDamageTicks = tag.m_128451_("SustDmg");
        // The tag holds the time elapsed since the last hit, so the gap survives a restarted
        // f_19797_: a saved 15 loaded at f_19797_ 0 gives lastHurtTimestamp -15, still inside the
        // 20 window.
        this.lastHurtTimestamp = this.f_19797_ - tag.m_128451_("LastHurt");
        // A tag without Tier2 reads 0, which matches no case in applyTierStats and leaves base
        // stats unchanged, while every scaling helper falls to its default.
        this.setTier(tag.m_128451_("Tier2"));   // restore tier

        ListTag items = tag.m_128437_("BookSlots", 10);
        List<ItemStack> slots = new ArrayList<>();
        for (Tag t : items) slots.add(ItemStack.m_41712_((CompoundTag) t));
        this.loadFromBookInventory(slots);

        CompoundTag cdTag = tag.m_128469_("SpellCooldowns2");
        for (String key : cdTag.m_128431_()) {
            this.spellCooldowns.put(key, cdTag.m_128451_(key));
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("CastingTime2", this.castingTime);
        tag.m_128405_("CoolDown2", this.coolDown);
        tag.m_128405_("CurrentCol", this.currentCol);
        tag.m_128405_("AutoUpdraft", this.autoUpdraftTimer);
        tag.m_128405_("BurstCD", this.burstCD);
        tag.m_128405_("ReactiveCD", this.reactiveCD);
        tag.m_128405_("CushionCD", this.cushionCD);
        tag.m_128405_("SustDmg", this.sustainedDamageTicks);
        tag.m_128405_("LastHurt", this.f_19797_ - this.lastHurtTimestamp);
        tag.m_128405_("Tier2", this.getTier());   // save tier

        ListTag items = new ListTag();
        // Only storedBookSlots is written, since staves, columns and special spells are rebuilt
        // from it on load.
        for (ItemStack s : this.storedBookSlots) items.add(s.m_41739_(new CompoundTag()));
        tag.m_128365_("BookSlots", items);

        CompoundTag cdTag = new CompoundTag();
        for (Map.Entry<String, Integer> e : this.spellCooldowns.entrySet()) {
            cdTag.m_128405_(e.getKey(), e.getValue());
        }
        tag.m_128365_("SpellCooldowns2", cdTag);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, this.new CastingSpellGoal());
        this.f_21345_.m_25352_(3, this.new ServantAbilityGoal());
        this.f_21345_.m_25352_(4, this.new ServantCycleSpellGoal());
    }

    /**
     * Counts castingTime down once per call; ServantCycleSpellGoal may raise it again for a
     * charging spell.
     */
    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.castingTime > 0) this.castingTime--;
    }

    /**
     * The Cushion check runs before the parent's m_8119_ and the counters after it; both run only
     * when m_9236_().f_46443_ is false.
     */
    @Override
    public void m_8119_() {
        if (!m_9236_().f_46443_ && cushionCD <= 0 && !m_20096_()
                && m_20184_().f_82480_ < 0.0D
                && m_9236_().m_8055_(m_20183_().m_7495_()).m_60795_()) {
            // No Cushion is spawned if findGround finds nothing; after a spawn, cushionCD of 100
            // spaces out further ones.
            BlockPos g = findGround(m_20183_());
            if (g != null && m_9236_() instanceof ServerLevel serverLevel) {
                Cushion c = new Cushion(ModEntityType.CUSHION.get(), serverLevel);
                // Centred on the found block's column, one above its y.
                c.m_6034_(g.m_123341_() + 0.5D, g.m_123342_() + 1.0D, g.m_123343_() + 0.5D);
                serverLevel.m_7967_(c);
                cushionCD = 100;
            }
        }

        super.m_8119_();

        if (!m_9236_().f_46443_) {
            // A gap under 20 counts this call toward the run; any call with a larger gap resets
            // the run to 0.
            if (f_19797_ - lastHurtTimestamp < 20) {
                sustainedDamageTicks++;
            } else {
                sustainedDamageTicks = 0;
            }

            // After 80 counted calls in a row, and only while no cycle cast runs, LAUNCH fires
            // with no staff and the run restarts.
            if (sustainedDamageTicks >= 80 && !isCastingSpell2()
                    && m_9236_() instanceof ServerLevel serverLevel) {
                LAUNCH.mobSpellResult(this, ItemStack.f_41583_, WandUtil.getStats(this, LAUNCH));
                sustainedDamageTicks = 0;
            }

            // Map entries and counter fields alike drop by one per call and stop at 0.
            spellCooldowns.replaceAll((k, v) -> v > 0 ? v - 1 : 0);
            if (coolDown > 0) coolDown--;
            if (autoUpdraftTimer > 0) autoUpdraftTimer--;
            if (burstCD > 0) burstCD--;
            if (reactiveCD > 0) reactiveCD--;
            if (cushionCD > 0) cushionCD--;
        }
    }

    /**
     * Steps by (0, -1, 0) up to 30 times while above m_141937_, returning the first position that
     * passes both checks, or null.
     */
    private BlockPos findGround(BlockPos from) {
        BlockPos.MutableBlockPos p = from.m_122032_();
        for (int i = 0; i < 30 && p.m_123342_() > m_9236_().m_141937_(); i++) {
            p.m_122184_(0, -1, 0);
            if (!m_9236_().m_46859_(p) && m_9236_().m_8055_(p).m_280555_()) {
                return p.m_7949_();
            }
        }
        return null;
    }

    // TIER SCALING
    private double castTimeMultiplier() {
        // A defaultCastDuration of 20 gives (20 + 5) × 0.6 = 15 at tier 3, and (int) 12.5 = 12 at
        // tiers 4 to 6.
        switch (getTier()) {
            case 1: return 1.0;
            case 2: return 0.80;
            case 3: return 0.60;
            case 4: case 5: case 6: return 0.50;
            default: return 1.0;
        }
    }

    /**
     * Added to potency for burst, reactive and cycle casts, but not for LAUNCH or the repeated
     * reactive casts in the m_20077_ branch.
     */
    private int potencyBonus() {
        switch (getTier()) {
            case 1: return 0;
            case 2: case 3: return 1;
            case 4: case 5: case 6: return 2;
            default: return 0;
        }
    }

    /**
     * Only tiers 5 and 6 shorten cooldowns: a defaultSpellCooldown of 100 becomes 70, or (int)
     * 52.5 = 52.
     */
    private double cooldownMultiplier() {
        switch (getTier()) {
            case 5: return 0.70;
            case 6: return 0.525;
            default: return 1.0;
        }
    }

    /**
     * Tier 6 adds 1 to range, applied only in cycle casts.
     */
    private int rangeBonus() {
        return getTier() == 6 ? 1 : 0;
    }

    public boolean isCastingSpell() { return false; }

    /**
     * Where m_9236_().f_46443_ is true the synced flag decides; elsewhere castingTime does.
     */
    public boolean isCastingSpell2() {
        return m_9236_().f_46443_
                ? this.f_19804_.m_135370_(IS_CASTING_SPELL2) > 0
                : this.castingTime > 0;
    }

    /**
     * Package-private so the inner goals can call it.
     */
    void setIsCastingSpell2(int id) {
        this.f_19804_.m_135381_(IS_CASTING_SPELL2, (byte) id);
    }

    protected int getSpellCastingTime2() { return this.castingTime; }

    /**
     * The casting pose takes precedence over celebrating.
     */
    public IllagerServantArmPose getArmPose() {
        if (this.isCastingSpell2()) return IllagerServantArmPose.SPELLCASTING;
        return this.isCelebrating() ? IllagerServantArmPose.CELEBRATING : IllagerServantArmPose.CROSSED;
    }

    protected SoundEvent getCastingSoundEvent() { return SoundEvents.f_11862_; }

    protected SoundEvent m_7515_() { return SoundEvents.f_11861_; }

    protected SoundEvent m_5592_() { return SoundEvents.f_11864_; }

    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11866_; }

    public SoundEvent getCelebrateSound() { return SoundEvents.f_11863_; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Hits whose source matches DamageTypeTags.f_268745_ leave the timestamp alone and so
        // never count toward the launch.
        if (!source.m_269533_(DamageTypeTags.f_268745_)) {
            lastHurtTimestamp = f_19797_;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Same downward scan as findGround but from e's position, returning how far e is above the
     * found block, or 999 when none is found.
     */
    private int heightAboveGround(LivingEntity e) {
        BlockPos.MutableBlockPos p = e.m_20183_().m_122032_();
        for (int i = 0; i < 30 && p.m_123342_() > m_9236_().m_141937_(); i++) {
            p.m_122184_(0, -1, 0);
            if (!m_9236_().m_46859_(p) && m_9236_().m_8055_(p).m_280555_()) {
                return e.m_20183_().m_123342_() - p.m_123342_();
            }
        }
        return 999;
    }

    // GOALS
    class CastingSpellGoal extends Goal {
        /**
         * Claims MOVE and LOOK so goals needing those flags cannot run during the cast.
         */
        CastingSpellGoal() { this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
        /**
         * Active while castingTime is positive, whether it came from the warmup or from a charge.
         */
        public boolean m_8036_() { return CustomWizardServant.this.getSpellCastingTime2() > 0; }
        public void m_8056_() { super.m_8056_(); CustomWizardServant.this.f_21344_.m_26573_(); }
        /**
         * On stop, clears the synced flag and sets coolDown to 20, which blocks
         * ServantCycleSpellGoal from starting until it is counted down.
         */
        public void m_8041_() { super.m_8041_(); CustomWizardServant.this.setIsCastingSpell2(0); CustomWizardServant.this.coolDown = 20; }
        public void m_8037_() {
            if (CustomWizardServant.this.m_5448_() != null) {
                CustomWizardServant.this.m_21563_().m_24960_(CustomWizardServant.this.m_5448_(),
                        CustomWizardServant.this.m_8085_(), CustomWizardServant.this.m_8132_());
            }
            CustomWizardServant.this.m_21573_().m_26573_();
            CustomWizardServant.this.m_21566_().m_24988_(0f, 0f);
        }
        public boolean m_183429_() { return true; }
    }

    /**
     * Checks the three special abilities one after another on each call, so several can fire
     * together, though none while a cycle cast runs.
     */
    class ServantAbilityGoal extends Goal {
        public boolean m_8036_() {
            return CustomWizardServant.this.m_5448_() != null || CustomWizardServant.this.m_20077_();
        }
        public void m_8037_() {
            if (!(CustomWizardServant.this.m_9236_() instanceof ServerLevel serverLevel)) return;
            if (CustomWizardServant.this.isCastingSpell2()) return;
            LivingEntity target = CustomWizardServant.this.m_5448_();

            // updraftSpell only switches this on and is never cast: three UpdraftBlast entities
            // are placed at random offsets of up to 0.5 × 12 around the servant, then the timer
            // restarts.
            if (updraftSpell != null && target != null && autoUpdraftTimer <= 0) {
                for (int i = 0; i < 3; i++) {
                    UpdraftBlast blast = new UpdraftBlast(ModEntityType.UPDRAFT_BLAST.get(), serverLevel);
                    blast.setOwner(CustomWizardServant.this);
                    blast.m_6034_(
                            CustomWizardServant.this.m_20185_() + (CustomWizardServant.this.f_19796_.m_188500_() - 0.5D) * 12.0D,
                            CustomWizardServant.this.m_20186_(),
                            CustomWizardServant.this.m_20189_() + (CustomWizardServant.this.f_19796_.m_188500_() - 0.5D) * 12.0D);
                    serverLevel.m_7967_(blast);
                }
                autoUpdraftTimer = 120 + CustomWizardServant.this.f_19796_.m_188503_(121);
            }

            if (burstSpell != null && burstCD <= 0 && target != null) {
                // Searches the bounding box grown by 3.0 for other living entities: players for
                // which m_7307_ is false, or mobs whose m_5448_ is this servant.
                AABB box = CustomWizardServant.this.m_20191_().m_82400_(3.0D);
                List<LivingEntity> near = CustomWizardServant.this.m_9236_().m_6443_(
                        LivingEntity.class, box,
                        e -> e != CustomWizardServant.this && e.m_6084_()
                                && (e instanceof Player && !CustomWizardServant.this.m_7307_(e)
                                || (e instanceof Mob mob && mob.m_5448_() == CustomWizardServant.this)));
                // With nobody that close burstCD stays 0, so the search repeats on the next call.
                if (!near.isEmpty()) {
                    SpellStat stats = WandUtil.getStats(CustomWizardServant.this, burstSpell);
                    stats.setPotency(stats.getPotency() + potencyBonus());
                    burstSpell.SpellResult(serverLevel, CustomWizardServant.this, getStaffForSpell(burstSpell), stats);
                    burstCD = 30 + CustomWizardServant.this.f_19796_.m_188503_(71);
                }
            }

            if (reactiveSpell != null && reactiveCD <= 0 && target != null) {
                double speed = target.m_20184_().m_82553_();
                double dist = CustomWizardServant.this.m_20270_(target);
                // Reacts only to a target 3 to 7 away by m_20270_ whose speed is over 0.25.
                if (dist >= 3.0D && dist <= 7.0D && speed > 0.25D) {
                    SpellStat stats = WandUtil.getStats(CustomWizardServant.this, reactiveSpell);
                    stats.setPotency(stats.getPotency() + potencyBonus());
                    reactiveSpell.SpellResult(serverLevel, CustomWizardServant.this, getStaffForSpell(reactiveSpell), stats);
                    reactiveCD = 120 + CustomWizardServant.this.f_19796_.m_188503_(81);
                }
            }

            // When m_20077_ is true, the reactive spell fires three times with no staff and no
            // potency bonus, and reactiveCD resets to a flat 120; no target is needed.
            if (CustomWizardServant.this.m_20077_() && reactiveSpell != null && reactiveCD <= 0
                    && CustomWizardServant.this.m_9236_() instanceof ServerLevel serverLevel2) {
                for (int i = 0; i < 3; i++) {
                    reactiveSpell.SpellResult(serverLevel2, CustomWizardServant.this, ItemStack.f_41583_,
                            WandUtil.getStats(CustomWizardServant.this, reactiveSpell));
                }
                reactiveCD = 120;
            }
        }
        public boolean m_183429_() { return true; }
    }

    /**
     * Rotates through the columns to choose a ready spell, waits out a warmup, then casts it once
     * or, for an IChargingSpell, starts, feeds and stops a charge.
     */
    class ServantCycleSpellGoal extends Goal {
        /**
         * These fields are set in m_8036_ and read by m_8056_, m_8037_ and m_8041_, so they are
         * valid only after the start check succeeds.
         */
        private int attackWarmupDelay;
        private ISpell chosenSpell;
        private int chosenCol;
        private int chosenIdx;
        private boolean isCharging;
        private int chargeTicks;
        private int chargeDuration;

        public boolean m_8036_() {
            LivingEntity target = CustomWizardServant.this.m_5448_();
            if (target == null || !target.m_6084_()) return false;
            if (CustomWizardServant.this.isCastingSpell2() || CustomWizardServant.this.coolDown > 0) return false;
            if (!CustomWizardServant.this.m_142582_(target)) return false;

            // Each column is tried once, starting at currentCol. For example, currentCol 1 with
            // column 1 all on cooldown and column 2 ready picks from column 2 and sets currentCol
            // to 3 % COLS.
            for (int attempt = 0; attempt < COLS; attempt++) {
                int col = (CustomWizardServant.this.currentCol + attempt) % COLS;
                List<ISpell> spells = CustomWizardServant.this.columnSpells.get(col);
                if (spells.isEmpty()) continue;

                List<Integer> availableIdx = new ArrayList<>();
                for (int i = 0; i < spells.size(); i++) {
                    // A spell is ready when its key has no positive cooldown and, for a Spell,
                    // conditionsMet returns true.
                    if (CustomWizardServant.this.spellCooldowns
                            .getOrDefault(col + "_" + i, 0) > 0) continue;
                    ISpell s = spells.get(i);
                    if (s instanceof Spell sp && !sp.conditionsMet(
                            CustomWizardServant.this.m_9236_(),
                            CustomWizardServant.this)) continue;
                    availableIdx.add(i);
                }
                if (availableIdx.isEmpty()) continue;

                // Picks one ready position at random, not always the first one.
                chosenIdx = availableIdx.get(
                        CustomWizardServant.this.f_19796_.m_188503_(availableIdx.size()));
                chosenSpell = spells.get(chosenIdx);
                chosenCol = col;
                CustomWizardServant.this.currentCol = (col + 1) % COLS;
                return true;
            }
            return false;
        }

        public void m_8056_() {
            // Adds 5 before scaling and floors at 1, so a 0-length spell at tier 4 still gets
            // (int)(5 × 0.5) = 2.
            int dur = Math.max(1, (int)((chosenSpell.defaultCastDuration() + 5)
                    * CustomWizardServant.this.castTimeMultiplier()));
            attackWarmupDelay = m_183277_(dur);
            CustomWizardServant.this.castingTime = dur;
            isCharging = false;

            // The cooldown starts when the cast begins, so an interrupted cast still uses it up.
            CustomWizardServant.this.spellCooldowns.put(
                    chosenCol + "_" + chosenIdx,
                    (int)(chosenSpell.defaultSpellCooldown()
                            * CustomWizardServant.this.cooldownMultiplier()));

            var s = chosenSpell.CastingSound(CustomWizardServant.this);
            if (s != null) CustomWizardServant.this.m_5496_(s, 1.0F, 1.0F);
            CustomWizardServant.this.setIsCastingSpell2(1);
        }

        /**
         * Warmup calls only show particles; the cast happens on the call that brings
         * attackWarmupDelay to 0 or below.
         */
        public void m_8037_() {
            attackWarmupDelay--;
            if (attackWarmupDelay > 0) {
                chosenSpell.useParticle(CustomWizardServant.this.m_9236_(),
                        CustomWizardServant.this, ItemStack.f_41583_);
                return;
            }
            // Without a target at that moment nothing is cast, and m_8045_ then ends the goal.
            if (CustomWizardServant.this.m_5448_() == null) return;

            SpellStat stats = WandUtil.getStats(CustomWizardServant.this, chosenSpell);
            stats.setPotency(stats.getPotency() + potencyBonus());
            if (rangeBonus() > 0) stats.setRange(stats.getRange() + rangeBonus());

            ItemStack staff = getStaffForSpell(chosenSpell);

            // Charge/cast handling
            if (!isCharging) {
                // startSpell runs here and the first useSpell below runs in the same call;
                // castingTime becomes the unscaled defaultCastDuration so CastingSpellGoal stays
                // active through the charge.
                if (chosenSpell instanceof IChargingSpell) {
                    if (CustomWizardServant.this.m_9236_() instanceof ServerLevel sl) {
                        chosenSpell.startSpell(sl, CustomWizardServant.this, staff, stats);
                    }
                    isCharging = true;
                    chargeTicks = 0;
                    chargeDuration = chosenSpell.defaultCastDuration();
                    CustomWizardServant.this.castingTime = chargeDuration;
                } else {
                    if (CustomWizardServant.this.m_9236_() instanceof ServerLevel sl) {
                        chosenSpell.SpellResult(sl, CustomWizardServant.this, staff, stats);
                    }
                }
            }

            if (isCharging) {
                chargeTicks++;
                if (CustomWizardServant.this.m_9236_() instanceof ServerLevel sl) {
                    chosenSpell.useSpell(sl, CustomWizardServant.this, staff, chargeTicks, stats);
                }
                // Ends the charge once chargeTicks reaches chargeDuration, after at least one
                // useSpell call, and clears castingTime.
                if (chargeTicks >= chargeDuration) {
                    if (CustomWizardServant.this.m_9236_() instanceof ServerLevel sl) {
                        chosenSpell.stopSpell(sl, CustomWizardServant.this, staff,
                                ItemStack.f_41583_, chargeTicks, stats);
                    }
                    isCharging = false;
                    CustomWizardServant.this.castingTime = 0;
                }
            }

            chosenSpell.useParticle(CustomWizardServant.this.m_9236_(),
                    CustomWizardServant.this, staff);
        }

        /**
         * A non-charging spell ends right after its single cast, since the warmup is spent and
         * isCharging stays false.
         */
        public boolean m_8045_() {
            LivingEntity target = CustomWizardServant.this.m_5448_();
            return target != null && target.m_6084_() && (attackWarmupDelay > 0 || isCharging);
        }

        /**
         * If stopped mid-charge, the spell is stopped with fresh stats lacking the tier bonuses
         * and with no staff.
         */
        public void m_8041_() {
            super.m_8041_();
            if (isCharging && CustomWizardServant.this.m_9236_() instanceof ServerLevel sl) {
                chosenSpell.stopSpell(sl, CustomWizardServant.this,
                        ItemStack.f_41583_, ItemStack.f_41583_, chargeTicks,
                        WandUtil.getStats(CustomWizardServant.this, chosenSpell));
            }
            isCharging = false;
        }

        public boolean m_183429_() { return true; }
    }
}
