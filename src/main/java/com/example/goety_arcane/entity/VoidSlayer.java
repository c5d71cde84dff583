/*
 * Implements a hostile boss mob that casts spells. At spawn it rolls one of five titles and one of
 * five name prefixes and stores both as synced strings. Those strings set its display name,
 * permanent effects, gear enchantments and attribute bonuses. An inner goal runs a five-module
 * combat state machine: assassinate, escape, charge, control and summon. The state for that
 * machine lives in fields on the outer entity, and every module switch clears it. The entity tick
 * counts down the spell cooldowns that the goal reads, fires timed title effects and keeps a
 * server boss bar matched to health, while title, prefix and three spell cooldowns round-trip
 * through saved data.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.events.BossBarEvent;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ai.SurroundGoal;
import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;
import com.Polarice3.Goety.common.magic.spells.void_spells.BlinkSpell;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.example.goety_arcane.effect.ModEffects;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Casting comes from the base class through initiateCastSpell and isCasting, and the goal below
 * relies on both. Fields from here down are written only by server-side branches; the boss event
 * stays null on the client because the constructor creates it only when the level is not
 * client-side.
 */
public class VoidSlayer extends AbstractSpellCastingMob implements Enemy {

    // ═══════════════════════════════════════════════════════════════════
    //  Title / Name-Prefix Enums
    // ═══════════════════════════════════════════════════════════════════

    public enum Title {
        /**
         * The Chinese name is both the display text and the value that is synced and saved.
         * getTitle maps it back by exact string match, so editing a string stops saved mobs that
         * hold the old string from resolving to a title.
         */
        DEMON_BEARER("承魔恶业"),
        WOUND_ME_NOT("伤我无妒"),
        BURNING_DESIRE("存欲灼灼"),
        RADIANT_BODY("明明举身"),
        HEAVENS_SIN("夺天所孽");
        /**
         * Only this string is stored, never the ordinal, so reordering or adding constants does
         * not change what a saved mob resolves to.
         */
        public final String chineseName;
        Title(String cn) { this.chineseName = cn; }
        /**
         * Picks a constant uniformly by index over values(), so each of the five titles has a 1 in
         * 5 chance.
         */
        public static Title random(RandomSource rng) {
            return values()[rng.m_188503_(values().length)];
        }
    }

    /**
     * Works like Title: the string is stored and matched back by getNamePrefix, and the constant
     * is used only once at spawn to pick an attribute bonus.
     */
    public enum NamePrefix {
        CUN_XU("存旭"),
        XING_MI("行密"),
        REN_HAO("任好"),
        YUAN_XIONG("渊雄"),
        JIU_QIAN("鸠浅");
        public final String chineseName;
        NamePrefix(String cn) { this.chineseName = cn; }
        /**
         * Uniform pick by index, the same way Title.random works.
         */
        public static NamePrefix random(RandomSource rng) {
            return values()[rng.m_188503_(values().length)];
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Module Enum
    // ═══════════════════════════════════════════════════════════════════

    private enum Module { ASSASSINATE, ESCAPE, CHARGE, CONTROL, SUMMON }

    // ═══════════════════════════════════════════════════════════════════
    //  Data-synced fields
    // ═══════════════════════════════════════════════════════════════════

    private static final EntityDataAccessor<String> TITLE_DATA =
            SynchedEntityData.m_135353_(VoidSlayer.class, EntityDataSerializers.f_135030_);
    /**
     * Both accessors hold synced strings. The empty string registered in m_8097_ means "not rolled
     * yet", and the getters turn it into null.
     */
    private static final EntityDataAccessor<String> PREFIX_DATA =
            SynchedEntityData.m_135353_(VoidSlayer.class, EntityDataSerializers.f_135030_);

    // ═══════════════════════════════════════════════════════════════════
    //  Server-side state
    // ═══════════════════════════════════════════════════════════════════

    private ServerBossEvent bossEvent;

    // ── Module state machine ─────────────────────────────────────────
    private Module currentModule = Module.ASSASSINATE;
    /**
     * nextModule sets this to the module being left.
     */
    private Module previousModule = Module.ASSASSINATE;
    /**
     * Counts only the ticks on which the current module's handler actually ran. Ticks spent in
     * moduleCooldown or while casting are not counted, so the 100-tick timeouts in Charge and
     * Control measure active time.
     */
    private int moduleTick = 0;
    /**
     * Gap in goal ticks before the next module handler may run. nextModule sets it to 10 and the
     * goal tick lowers it by one per tick.
     */
    private int moduleCooldown = 0;

    // ── Assassinate sub-state ────────────────────────────────────────
    private boolean bloodStepCast = false;
    /**
     * Set once Assassinate has landed its hits or timed out; the next handler tick then hands off
     * to Escape.
     */
    private boolean meleeHitDone = false;
    /**
     * Ticks spent chasing in Assassinate. A hit is allowed only once this exceeds 10, and the
     * chase gives up once it exceeds 60.
     */
    private int meleeAttemptTick = 0;
    /**
     * Hits landed in the current Assassinate pass, compared against 1, or against 2 for Heavens
     * Sin.
     */
    private int assassinateHitCount = 0;

    // ── Escape sub-state ─────────────────────────────────────────────
    private boolean blinkPrepared = false;
    /**
     * Destination picked when a blink is prepared in Escape or Charge; null means no teleport is
     * pending.
     */
    @Nullable private BlockPos blinkTarget = null;
    /**
     * Ticks left before the prepared teleport fires: 12 in Escape, 24 in Charge.
     */
    private int blinkDelay = 0;
    /**
     * Counts down alongside blinkDelay and respawns the destination preview particles when it
     * reaches zero.
     */
    private int blinkParticleTimer = 0;
    /**
     * Set to true when Charge prepares a blink and false when Escape does; resetModuleState clears
     * it.
     */
    private boolean blinkIsCharge = false;

    // ── Charge sub-state ─────────────────────────────────────────────
    private int slashCount = 0;
    /**
     * Set when the slash cap is reached; Charge then waits for the cast to finish before returning
     * to Assassinate.
     */
    private boolean slashDone = false;

    // ── Control sub-state ────────────────────────────────────────────
    private boolean overgrowthDone = false;
    /**
     * Marks that Control has cast its sonic boom, so the module only waits for the cast to end and
     * then moves to Charge.
     */
    private boolean sonicBoomStarted = false;

    // ── Summon sub-state ─────────────────────────────────────────────
    private boolean summonDone = false;

    // ── Independent spell cooldowns ──────────────────────────────────
    private int summonCooldown = 0;
    /**
     * Own cooldown for the ranged blood slash. It is set to 200 when cast, counted down in m_8119_
     * and saved in NBT, so it survives a reload.
     */
    private int bloodSlashCooldown = 0;
    /**
     * Set to 250 when Control casts; gotoDecisionModule reads it to decide whether Control is
     * available.
     */
    private int sonicBoomCooldown = 0;

    // ── Damage tracking ──────────────────────────────────────────────
    private boolean tookHeavyHit = false;

    // ── Title effect timer ───────────────────────────────────────────
    private int titlePeriodicTimer = 0;

    // ── Global spell cooldown ────────────────────────────────────────
    private int spellGlobalCooldown = 0;

    // ── Orbit goal tracking ──────────────────────────────────────────
    private boolean hasOrbitGoal = false;

    // ═══════════════════════════════════════════════════════════════════
    //  Constructor
    // ═══════════════════════════════════════════════════════════════════

    public VoidSlayer(EntityType<? extends AbstractSpellCastingMob> type, Level level) {
        // The base constructor runs first, so the level and the synced data exist before the boss
        // bar reads the name.
        super(type, level);
        // The xpReward field comment covers the assignment itself.
        this.f_21364_ = 30; // xpReward
        // Client instances never get a boss event, which is why every later use checks for null.
        if (!level.f_46443_) {
            // The bar starts with whatever name the mob has now. The title name is rolled later in
            // m_6518_, and the name-setter override refreshes the bar then.
            this.bossEvent = new ServerBossEvent(this.m_5446_(),
                    BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
            // The bar starts hidden. m_6457_ makes it visible and adds each player as tracking
            // begins.
            this.bossEvent.m_8321_(false);
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Goals
    // ═══════════════════════════════════════════════════════════════════

    @Override
    protected void m_8099_() {
        // Priority 1: Combat module state machine (lowest = executed first)
        this.f_21345_.m_25352_(1, new VoidSlayerCombatGoal());
        // Registered after the combat goal. The combat goal claims the MOVE and LOOK flags
        // whenever a live target exists.
        this.f_21345_.m_25352_(2, new SurroundGoal(this, 1.0, 6.0f));
        // Targeting
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Target players with the library's nearest-attackable goal; the true argument requires
        // line of sight. Entities that hurt this mob take precedence at priority 1.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Data init
    // ═══════════════════════════════════════════════════════════════════

    @Override
    protected void m_8097_() {
        // Calls super first so the base class registers its own synced entries before these two
        // are added.
        super.m_8097_();
        // The empty defaults mark "not yet rolled". updateDisplayName and the getters treat them
        // as missing.
        this.f_19804_.m_135372_(TITLE_DATA, "");
        this.f_19804_.m_135372_(PREFIX_DATA, "");
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Spawn — Title & Prefix Randomisation
    // ═══════════════════════════════════════════════════════════════════

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                   MobSpawnType reason, @Nullable SpawnGroupData data,
                                   @Nullable CompoundTag nbt) {
        // Gear is equipped before the title effects because applyTitleEffects enchants the stacks
        // already in the slots. In the other order the enchant helpers would find empty slots and
        // do nothing.
        this.m_213945_(RandomSource.m_216327_(), difficulty);

        // Both rolls use the entity's own random source, independent of each other, so there are
        // 25 equally likely combinations.
        Title title = Title.random(this.f_19796_);
        NamePrefix prefix = NamePrefix.random(this.f_19796_);

        // Stores the display strings rather than enum ordinals; m_7378_ and m_7380_ save these
        // same strings.
        this.f_19804_.m_135381_(TITLE_DATA, title.chineseName);
        this.f_19804_.m_135381_(PREFIX_DATA, prefix.chineseName);

        // Effects, attribute bonuses and the name are applied only on this spawn path. m_7378_
        // restores the strings and the name but does not re-run either of these two calls.
        this.applyTitleEffects(title);
        this.applyPrefixModifiers(prefix);
        // This goes through the overridden name setter, which also updates the boss bar's name.
        this.updateDisplayName();

        // Updates the bar name a second time with the final name.
        if (this.bossEvent != null) {
            this.bossEvent.m_6456_(this.m_5446_());
        }

        // The base spawn logic runs last, after the title, prefix and bonuses are in place.
        return super.m_6518_(level, difficulty, reason, data, nbt);
    }

    /**
     * Joins the two names with a middle dot, for example "存旭·承魔恶业" for CUN_XU with DEMON_BEARER.
     * If either string is still empty the current name is left unchanged.
     */
    private void updateDisplayName() {
        String prefix = this.f_19804_.m_135370_(PREFIX_DATA);
        String title = this.f_19804_.m_135370_(TITLE_DATA);
        if (!prefix.isEmpty() && !title.isEmpty()) {
            this.m_6593_(Component.m_237113_(prefix + "·" + title));
        }
    }

    @Nullable
    public Title getTitle() {
        // Reads the synced string on every call and scans the five constants. It returns null both
        // for the unrolled empty string and for any string that matches no constant. Many combat
        // branches call it each time they run.
        String s = this.f_19804_.m_135370_(TITLE_DATA);
        if (s.isEmpty()) return null;
        for (Title t : Title.values()) {
            if (t.chineseName.equals(s)) return t;
        }
        return null;
    }

    @Nullable
    public NamePrefix getNamePrefix() {
        // Same lookup as getTitle but over the prefixes: null for empty or unknown strings.
        String s = this.f_19804_.m_135370_(PREFIX_DATA);
        if (s.isEmpty()) return null;
        for (NamePrefix p : NamePrefix.values()) {
            if (p.chineseName.equals(s)) return p;
        }
        return null;
    }

    /**
     * Every effect here has duration -1, which the game treats as infinite, and passes false,
     * false, true for ambient, particles and icon. Amplifiers are level minus one, so amplifier 15
     * is the Vigor 16 noted below.
     */
    private void applyTitleEffects(Title title) {
        if (this.m_9236_().f_46443_) return; // server only

        switch (title) {
            case DEMON_BEARER -> {
                this.m_7292_(new MobEffectInstance(
                        GoetyEffects.RAMPAGE.get(), -1, 1, false, false, true));
                this.m_7292_(new MobEffectInstance(
                        MobEffectRegistry.CHARGED.get(), -1, 0, false, false, true));
                this.m_7292_(new MobEffectInstance(
                        GoetyEffects.BUFF.get(), -1, 2, false, false, true));
                // Enchants the dagger in the main hand at level 5. If the dagger item was missing
                // at equip time the slot is empty and this does nothing.
                enchantWeapon(Enchantments.f_44977_, 5);
            }
            case WOUND_ME_NOT -> {
                this.m_7292_(new MobEffectInstance(
                        GoetyEffects.CHILL_HIDE.get(), -1, 1, false, false, true));
                this.m_7292_(new MobEffectInstance(
                        ModEffects.WOUND_ME_NOT.get(), -1, 0, false, false, true));
                this.m_7292_(new MobEffectInstance(
                        GoetyEffects.REPULSIVE.get(), -1, 1, false, false, true));
                this.m_7292_(new MobEffectInstance(
                        GoetyEffects.DEFLECTIVE.get(), -1, 1, false, false, true));
                // Adds the enchantment at level 3 to every worn armor piece that exists.
                enchantArmor(Enchantments.f_44972_, 3);
            }
            case BURNING_DESIRE -> {
                enchantArmor(Enchantments.f_44965_, 1);
                // Vigor 16 (amplifier 15)
                this.m_7292_(new MobEffectInstance(
                        MobEffectRegistry.VIGOR.get(), -1, 15, false, false, true));
                this.m_7292_(new MobEffectInstance(
                        GoetyEffects.RALLIED.get(), -1, 2, false, false, true));
                this.m_7292_(new MobEffectInstance(
                        MobEffects.f_19605_, -1, 0, false, false, true));
            }
            case RADIANT_BODY -> {
                this.m_7292_(new MobEffectInstance(
                        GoetyEffects.RADIANCE.get(), -1, 0, false, false, true));
                this.m_7292_(new MobEffectInstance(
                        GoetyEffects.ALTRUISTIC.get(), -1, 0, false, false, true));
                this.m_7292_(new MobEffectInstance(
                        GoetyEffects.SHIELDING.get(), -1, 3, false, false, true));
                this.m_7292_(new MobEffectInstance(
                        GoetyEffects.RALLYING.get(), -1, 3, false, false, true));
                enchantWeapon(Enchantments.f_44978_, 3);
            }
            case HEAVENS_SIN -> {
                this.m_7292_(new MobEffectInstance(
                        ModEffects.HEAVENS_SIN.get(), -1, 0, false, false, true));
                this.m_7292_(new MobEffectInstance(
                        GoetyEffects.DEFLECTIVE.get(), -1, 0, false, false, true));
                // Soul Eater Enchantment 4 on weapon
                Enchantment soulEater = ModEnchantments.SOUL_EATER.get();
                // The registry lookup is null-checked, so a missing enchantment simply skips the
                // weapon enchant for this title.
                if (soulEater != null) enchantWeapon(soulEater, 4);
            }
        }
    }

    /**
     * Goes through the four armor slots and enchants only non-empty stacks. A slot left empty
     * because a registry item was not found is silently skipped.
     */
    private void enchantArmor(Enchantment ench, int level) {
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            ItemStack stack = this.m_6844_(slot);
            if (!stack.m_41619_()) {
                stack.m_41663_(ench, level);
            }
        }
    }

    /**
     * Main hand only, with the same empty-stack skip as enchantArmor.
     */
    private void enchantWeapon(Enchantment ench, int level) {
        ItemStack stack = this.m_6844_(EquipmentSlot.MAINHAND);
        if (!stack.m_41619_()) {
            stack.m_41663_(ench, level);
        }
    }

    /**
     * Each case raises the attribute's base value on top of prepareAttributes. For example damage
     * goes 4.0 to 4.5, speed 0.34 to 0.44 and max health 120 to 130, while armor and toughness go
     * 0 to 1. A missing attribute instance is skipped.
     */
    private void applyPrefixModifiers(NamePrefix prefix) {
        switch (prefix) {
            case CUN_XU -> {
                // +0.5 damage
                AttributeInstance attr = this.m_21051_(Attributes.f_22281_);
                if (attr != null) attr.m_22100_(attr.m_22115_() + 0.5);
            }
            case XING_MI -> {
                // +0.1 movement speed
                AttributeInstance attr = this.m_21051_(Attributes.f_22279_);
                if (attr != null) attr.m_22100_(attr.m_22115_() + 0.1);
            }
            case REN_HAO -> {
                // +10 max HP
                AttributeInstance attr = this.m_21051_(Attributes.f_22276_);
                if (attr != null) {
                    attr.m_22100_(attr.m_22115_() + 10.0);
                    // Heals to the new maximum after raising it, so a REN_HAO mob spawns at 130 of
                    // 130 health rather than 120 of 130.
                    this.m_21153_(this.m_21233_());
                }
            }
            case YUAN_XIONG -> {
                // +1 armor
                AttributeInstance attr = this.m_21051_(Attributes.f_22284_);
                if (attr != null) attr.m_22100_(attr.m_22115_() + 1.0);
            }
            case JIU_QIAN -> {
                // +1 armor toughness
                AttributeInstance attr = this.m_21051_(Attributes.f_22285_);
                if (attr != null) attr.m_22100_(attr.m_22115_() + 1.0);
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Equipment
    // ═══════════════════════════════════════════════════════════════════

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        // Each piece is looked up by registry id in another mod's namespace. If that item is not
        // registered the lookup gives null and the slot stays empty, which the enchant helpers
        // tolerate.
        @SuppressWarnings("deprecation")
        Item dagger = ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety", "hungry_dagger"));
        // The random and difficulty arguments are ignored, so every spawn gets the same set of
        // gear.
        if (dagger != null) m_8061_(EquipmentSlot.MAINHAND, new ItemStack(dagger));

        @SuppressWarnings("deprecation")
        Item helmet = ForgeRegistries.ITEMS.getValue(new ResourceLocation("irons_spellbooks", "shadowwalker_helmet"));
        if (helmet != null) m_8061_(EquipmentSlot.HEAD, new ItemStack(helmet));

        @SuppressWarnings("deprecation")
        Item chest = ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety", "dark_chestplate"));
        if (chest != null) m_8061_(EquipmentSlot.CHEST, new ItemStack(chest));

        @SuppressWarnings("deprecation")
        Item legs = ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety", "dark_leggings"));
        if (legs != null) m_8061_(EquipmentSlot.LEGS, new ItemStack(legs));

        @SuppressWarnings("deprecation")
        Item boots = ForgeRegistries.ITEMS.getValue(new ResourceLocation("irons_spellbooks", "shadowwalker_boots"));
        if (boots != null) m_8061_(EquipmentSlot.FEET, new ItemStack(boots));

        // Only the weapon drops; armor never does
        this.m_21409_(EquipmentSlot.MAINHAND, 1.0F);
        // The weapon's drop chance is 1.0, so it is guaranteed, while all four armor slots are set
        // to 0.0 and never drop.
        this.m_21409_(EquipmentSlot.HEAD, 0.0F);
        this.m_21409_(EquipmentSlot.CHEST, 0.0F);
        this.m_21409_(EquipmentSlot.LEGS, 0.0F);
        this.m_21409_(EquipmentSlot.FEET, 0.0F);
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Attributes
    // ═══════════════════════════════════════════════════════════════════

    public static AttributeSupplier.Builder prepareAttributes() {
        // Base values that applyPrefixModifiers adds to. Armor and armor toughness start at 0, so
        // their prefixes give exactly 1 point.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22276_, 120.0)
                .m_22268_(Attributes.f_22281_, 4.0)
                .m_22268_(Attributes.f_22279_, 0.34)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22285_, 0.0)
                .m_22268_(Attributes.f_22282_, 1.0);
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Combat hooks
    // ═══════════════════════════════════════════════════════════════════

    @Override
    public boolean m_7327_(Entity target) {
        // Apply Cursed I on melee hit
        if (target instanceof LivingEntity le) {
            le.m_7292_(new MobEffectInstance(
                    GoetyEffects.CURSED.get(), 60, 0, false, false, true));
        }
        // The result of the base attack is returned unchanged.
        return super.m_7327_(target);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The base damage handling runs first, and the heavy-hit flag is considered only when that
        // call accepted the damage.
        boolean result = super.m_6469_(source, amount);
        if (result && !this.m_9236_().f_46443_ && amount > 0) {
            // The ratio is damage over the health left after the hit, with the divisor held at a
            // minimum of 1. For example, 30 damage leaving 100 health gives 0.30, which counts as
            // heavy, while 12 damage leaving 110 gives about 0.11, which does not.
            float hpPct = amount / Math.max(this.m_21223_(), 1);
            if (hpPct >= 0.20f) {
                // This flag is only set here. The combat goal reads and clears it on its next
                // tick.
                this.tookHeavyHit = true;
            }
        }
        return result;
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Tick
    // ═══════════════════════════════════════════════════════════════════

    @Override
    public void m_8119_() {
        // Base tick first; the rest runs on the server only.
        super.m_8119_();

        // Each cooldown drops by one per tick and stops at zero. At 20 ticks per second, the
        // 200-tick blood slash cooldown lasts 10 seconds.
        if (!this.m_9236_().f_46443_) {
            // Spell cooldowns
            if (spellGlobalCooldown > 0) spellGlobalCooldown--;
            if (bloodSlashCooldown > 0) bloodSlashCooldown--;
            if (summonCooldown > 0) summonCooldown--;
            if (sonicBoomCooldown > 0) sonicBoomCooldown--;

            // Title periodic effects (every 10 seconds)
            titlePeriodicTimer++;
            // The timer starts at 0 and is not saved, so after spawn or reload the first pulse
            // comes at tick 200. Heartstop lasts 80 of every 200 ticks. Soul Armor lasts 300 and
            // is renewed every 200, so it never lapses.
            if (titlePeriodicTimer % 200 == 0) {
                Title title = this.getTitle();
                if (title == Title.BURNING_DESIRE) {
                    this.m_7292_(new MobEffectInstance(
                            MobEffectRegistry.HEARTSTOP.get(), 80, 0, false, false, true));
                } else if (title == Title.RADIANT_BODY) {
                    this.m_7292_(new MobEffectInstance(
                            GoetyEffects.SOUL_ARMOR.get(), 300, 2, false, false, true));
                }
            }
            // Evasion lasts 160 ticks and is renewed every 400, which leaves 240-tick gaps without
            // it.
            if (titlePeriodicTimer % 400 == 0) { // every 20 seconds
                Title title = this.getTitle();
                if (title == Title.WOUND_ME_NOT) {
                    this.m_7292_(new MobEffectInstance(
                            MobEffectRegistry.EVASION.get(), 160, 3, false, false, true));
                }
            }

            // Boss bar update
            if (this.bossEvent != null) {
                // Progress is the health fraction, from 0 to 1. For example, 65 of 130 health
                // shows a half-full bar.
                this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Boss bar events
    // ═══════════════════════════════════════════════════════════════════

    @Override
    public void m_6457_(ServerPlayer player) {
        // Makes the bar visible, adds the tracking player, and registers the bar's id with this
        // entity in BossBarEvent.
        super.m_6457_(player);
        if (this.bossEvent != null) {
            this.bossEvent.m_8321_(true);
            this.bossEvent.m_6543_(player);
            BossBarEvent.addBossBar(this.bossEvent.m_18860_(), this);
        }
    }

    /**
     * Removes only this player from the bar; other tracking players keep seeing it.
     */
    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        if (this.bossEvent != null) {
            this.bossEvent.m_6539_(player);
        }
    }

    /**
     * Unregisters the bar's id from BossBarEvent before the base death handling runs.
     */
    @Override
    public void m_6667_(DamageSource source) {
        if (this.bossEvent != null) {
            BossBarEvent.removeBossBar(this.bossEvent.m_18860_(), this);
        }
        super.m_6667_(source);
    }

    /**
     * Server only: hides the bar, calls m_7706_ on it and unregisters its id before the base
     * removal runs.
     */
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (this.bossEvent != null && !this.m_9236_().f_46443_) {
            this.bossEvent.m_8321_(false);
            this.bossEvent.m_7706_();
            BossBarEvent.removeBossBar(this.bossEvent.m_18860_(), this);
        }
        super.m_142687_(reason);
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Spell helpers
    // ═══════════════════════════════════════════════════════════════════

    private boolean isSpellReady() {
        // Two gates: the shared global cooldown must be at zero and no cast may be in progress.
        return spellGlobalCooldown <= 0 && !this.isCasting();
    }

    private void startSpellCooldown(int ticks) {
        // Never shortens a pending cooldown. For example, with 30 ticks pending, a request for 10
        // keeps 30.
        spellGlobalCooldown = Math.max(spellGlobalCooldown, ticks);
    }

    /**
     * All module range thresholds (2.5, 4, 6 and 10) are compared against this base-class
     * distance.
     */
    private double surfaceDist(LivingEntity target) {
        return m_20270_(target);
    }

    /** Effective spell level for Demon Bearer +1 rule */
    private int getEffectiveSpellLevel(int baseLevel) {
        // Demon Bearer adds one level, for example 3 becomes 4; every other title, and the null
        // title, keeps the base level.
        Title title = getTitle();
        return title == Title.DEMON_BEARER ? baseLevel + 1 : baseLevel;
    }

    /** Spell level including the Demon Bearer +1 bonus */
    private int getIronSpellLevel(int baseLevel) {
        // Same +1 rule; castIronSpell and the goal's blood slash cast go through this method.
        int level = baseLevel;
        Title title = getTitle();
        if (title == Title.DEMON_BEARER) level++;
        return level;
    }

    /** Find a position at distance min..max from target on same Y */
    @Nullable
    private BlockPos findBlinkPosition(LivingEntity target, double minDist, double maxDist) {
        // Casts the level to ServerLevel, so it must only be called on the server.
        Vec3 tpos = target.m_20182_();
        for (int attempt = 0; attempt < 40; attempt++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            double dist = minDist + this.f_19796_.m_188500_() * (maxDist - minDist);
            // Turns a random angle and a distance in the range minDist to maxDist into a rounded
            // block offset. For example, angle 0 at distance 5.4 gives dx 5 and dz 0.
            int dx = (int) Math.round(Math.cos(angle) * dist);
            int dz = (int) Math.round(Math.sin(angle) * dist);
            int targetY = (int) tpos.f_82480_;
            BlockPos candidate = new BlockPos(
                    (int) tpos.f_82479_ + dx, targetY, (int) tpos.f_82481_ + dz);

            // Passes BlinkSpell the candidate's m_123331_ value against this mob's block position
            // and returns the first non-null result as a block position. After 40 null results it
            // gives up with null.
            Vec3 tpVec = BlinkSpell.findTeleportLocation(
                    (ServerLevel) this.m_9236_(), this, (float) candidate.m_123331_(this.m_20183_()));
            if (tpVec != null) {
                return BlockPos.m_274446_(tpVec);
            }
        }
        return null;
    }

    /** Random spot within maxRange of from, standing on solid ground with two free blocks above. Returns teleport pos or null. */
    @Nullable
    private BlockPos findSafeTeleportPos(BlockPos from, int maxRange) {
        for (int attempt = 0; attempt < 30; attempt++) {
            // The offset range is -maxRange to maxRange-1; for maxRange 3 that is -3 to 2. The
            // candidate keeps the base Y and is then dropped to ground.
            int dx = this.f_19796_.m_188503_(maxRange * 2) - maxRange;
            int dz = this.f_19796_.m_188503_(maxRange * 2) - maxRange;
            BlockPos candidate = from.m_7918_(dx, 0, dz);
            BlockPos ground = findSolidGround(candidate);
            if (ground != null) {
                // Stand one block above the ground found, and accept the spot only if both that
                // block and the one above it are empty, so the mob has two free blocks.
                BlockPos tpPos = ground.m_7494_();
                if (this.m_9236_().m_46859_(tpPos) && this.m_9236_().m_46859_(tpPos.m_7494_())) {
                    return tpPos;
                }
            }
        }
        return null;
    }

    @Nullable
    private BlockPos findSolidGround(BlockPos from) {
        // Walks down from a mutable copy for at most 15 steps and stops at the level's minimum
        // height. It steps down before testing, so the starting block is never tested. For
        // example, starting at y 64 above a solid block at 63, it returns 63 on the first step.
        BlockPos.MutableBlockPos p = from.m_122032_();
        for (int i = 0; i < 15; i++) {
            if (p.m_123342_() <= this.m_9236_().m_141937_()) break;
            p.m_122184_(0, -1, 0);
            if (!this.m_9236_().m_46859_(p) && this.m_9236_().m_8055_(p).m_280555_()) {
                // Returns an immutable copy so later moves of the mutable cursor cannot change the
                // result.
                return p.m_7949_();
            }
        }
        return null;
    }

    /** Spawn blink particles at target position */
    private void spawnBlinkParticles(BlockPos target) {
        // Sends particles only from a server level. There are 20 pairs scattered within 0.75 of
        // the block centre and a column of 8 rising from the block to 1.75 above it.
        if (this.m_9236_() instanceof ServerLevel sl) {
            // Scattered particles around the destination
            for (int i = 0; i < 20; i++) {
                double x = target.m_123341_() + 0.5 + (this.f_19796_.m_188500_() - 0.5) * 1.5;
                double z = target.m_123343_() + 0.5 + (this.f_19796_.m_188500_() - 0.5) * 1.5;
                double y = target.m_123342_() + 0.1;
                sl.m_8767_(ParticleTypes.f_123760_, x, y, z, 1, 0, 0, 0, 0.02);
                sl.m_8767_(ParticleTypes.f_123771_, x, y + 0.5, z, 1, 0.1, 0.1, 0.1, 0.01);
            }
            // Vertical column at the destination
            for (int i = 0; i < 8; i++) {
                double x = target.m_123341_() + 0.5;
                double z = target.m_123343_() + 0.5;
                double y = target.m_123342_() + i * 0.25;
                sl.m_8767_(ParticleTypes.f_123809_, x, y, z, 1, 0.05, 0.5, 0.05, 0.01);
            }
        }
    }

    /** Casts a spell at the title-adjusted level */
    private void castIronSpell(AbstractSpell spell, int baseLevel) {
        // Routes every cast through getIronSpellLevel so the Demon Bearer bonus is applied in one
        // place.
        this.initiateCastSpell(spell, getIronSpellLevel(baseLevel));
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Combat Module State Machine
    // ═══════════════════════════════════════════════════════════════════

    class VoidSlayerCombatGoal extends Goal {
        /**
         * Claims the MOVE and LOOK flags, so while this goal runs the goal selector blocks other
         * goals that need them.
         */
        VoidSlayerCombatGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Runs only while the current target is non-null and passes its m_6084_ check; m_8045_
            // reuses the same test.
            LivingEntity target = VoidSlayer.this.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }

        @Override
        public void m_8056_() {
            // Resets timing and sub-state but not currentModule, so a target picked up again
            // resumes the module left before, at its first step.
            this.resetModule();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = VoidSlayer.this.m_5448_();
            if (target == null) return;

            // Order each tick: ranged blood slash, then the heavy-hit escape, then melee, then the
            // module cooldown and casting gates, and finally the module handler.
            double dist = surfaceDist(target);

            // Check if target far away — queue Blood Slash
            // Skip during ESCAPE (Blink is higher priority when both conditions met)
            if (dist >= 4.0 && !VoidSlayer.this.isCasting()
                    && VoidSlayer.this.bloodSlashCooldown <= 0
                    && VoidSlayer.this.spellGlobalCooldown <= 0
                    && VoidSlayer.this.currentModule != Module.ESCAPE) {
                // Turns to face the target instantly before the cast so the slash is aimed at the
                // target. Escape is excluded so a pending blink is not interrupted.
                MobUtil.instaLook(VoidSlayer.this, target);
                // Level 3, or 4 for Demon Bearer.
                VoidSlayer.this.initiateCastSpell(
                        SpellRegistry.BLOOD_SLASH_SPELL.get(), getIronSpellLevel(3));
                // Sets this spell's own 200-tick cooldown plus a 10-tick global cooldown that also
                // holds back module spells.
                VoidSlayer.this.bloodSlashCooldown = 200;
                VoidSlayer.this.startSpellCooldown(10);
                // Returns early, so on this tick the heavy-hit check, melee and the module
                // cooldown countdown are all skipped.
                return;
            }

            // Check if taken heavy hit while in melee
            if (VoidSlayer.this.tookHeavyHit && currentModule != Module.ASSASSINATE
                    && currentModule != Module.CHARGE && this.isEnemyWithin(3.0)) {
                // Only Escape, Control or Summon can be cut short this way, and only if something
                // attackable is within 3 blocks; an ongoing Escape restarts from its first step.
                VoidSlayer.this.tookHeavyHit = false;
                nextModule(Module.ESCAPE);
                return;
            }
            // The flag is cleared on every tick that gets this far, so a heavy hit taken during
            // Assassinate or Charge, or with nobody close, is dropped rather than remembered.
            VoidSlayer.this.tookHeavyHit = false;

            // Melee attack
            if (currentModule != Module.CONTROL && currentModule != Module.SUMMON) {
                // Attacks on every goal tick where the target is within 2.5 and passes m_142582_,
                // except during Control and Summon; this is separate from the Assassinate hits.
                if (dist <= 2.5 && VoidSlayer.this.m_142582_(target)) {
                    VoidSlayer.this.m_7327_(target);
                }
            }

            // Module cooldown
            if (VoidSlayer.this.moduleCooldown > 0) {
                // Counts the post-switch gap down by one and skips the module for this tick.
                VoidSlayer.this.moduleCooldown--;
                return;
            }
            // Skip if currently casting
            if (VoidSlayer.this.isCasting()) return;

            // Execute current module
            switch (currentModule) {
                // Exactly one module handler runs per tick, chosen by currentModule.
                case ASSASSINATE -> tickAssassinate(target);
                case ESCAPE -> tickEscape(target);
                case CHARGE -> tickCharge(target);
                case CONTROL -> tickControl(target);
                case SUMMON -> tickSummon(target);
            }
            // Counted after the handler. A handler that calls nextModule sets the count to 0, and
            // this line then makes it 1.
            VoidSlayer.this.moduleTick++;
        }

        /**
         * Checks every living entity in this mob's box grown by the range, not just the target.
         * Any one other than itself that MobUtil.canAttack accepts counts.
         */
        private boolean isEnemyWithin(double range) {
            for (LivingEntity e : VoidSlayer.this.m_9236_().m_45976_(LivingEntity.class,
                    VoidSlayer.this.m_20191_().m_82400_(range))) {
                if (e != VoidSlayer.this && MobUtil.canAttack(VoidSlayer.this, e)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Switching resets the tick count and all sub-state and then waits 10 goal ticks, half a
         * second, before the new module's handler first runs.
         */
        private void nextModule(Module next) {
            previousModule = currentModule;
            currentModule = next;
            moduleTick = 0;
            resetModuleState();
            moduleCooldown = 10; // 0.5s gap
        }

        /**
         * Unlike nextModule, this leaves the module unchanged and sets no gap.
         */
        private void resetModule() {
            moduleTick = 0;
            moduleCooldown = 0;
            resetModuleState();
        }

        /**
         * Clears the flags of all five modules together so whichever module runs next starts from
         * its first step. The independent spell cooldowns and the heavy-hit flag are not touched.
         */
        private void resetModuleState() {
            bloodStepCast = false;
            meleeHitDone = false;
            meleeAttemptTick = 0;
            assassinateHitCount = 0;
            blinkPrepared = false;
            blinkTarget = null;
            blinkDelay = 0;
            blinkParticleTimer = 0;
            blinkIsCharge = false;
            slashCount = 0;
            slashDone = false;
            overgrowthDone = false;
            sonicBoomStarted = false;
            summonDone = false;
        }

        // ── Module 1: Assassinate ────────────────────────────────────

        private void tickAssassinate(LivingEntity target) {
            // Casts blood step at a fixed level 3 straight through initiateCastSpell, so no title
            // bonus applies. If the spell is not ready it retries on each later tick.
            if (!bloodStepCast) {
                if (isSpellReady()) {
                    VoidSlayer.this.initiateCastSpell(
                            SpellRegistry.BLOOD_STEP_SPELL.get(), 3);
                    VoidSlayer.this.startSpellCooldown(30);
                    bloodStepCast = true;
                }
                return;
            }

            if (!meleeHitDone) {
                // Chases at 1.2 speed and faces the target every tick until the hit quota is met
                // or the chase times out.
                meleeAttemptTick++;
                // Move toward target and attack
                VoidSlayer.this.m_21573_().m_5624_(target, 1.2);
                MobUtil.instaLook(VoidSlayer.this, target);

                Title title = VoidSlayer.this.getTitle();
                // Heavens Sin needs two hits before Assassinate ends; every other title needs one.
                int maxHits = (title == Title.HEAVENS_SIN) ? 2 : 1;

                // A hit needs the target within 2.5 and more than 10 chase ticks. After a first
                // hit that is not the last, the counter restarts, so the second Heavens Sin hit
                // waits another 11 ticks.
                if (surfaceDist(target) <= 2.5 && meleeAttemptTick > 10) {
                    VoidSlayer.this.m_7327_(target);
                    assassinateHitCount++;
                    if (assassinateHitCount >= maxHits) {
                        meleeHitDone = true;
                    } else {
                        meleeAttemptTick = 0; // wait again for second hit
                    }
                }

                // Timeout: if can't reach for 60 ticks, move on
                if (meleeAttemptTick > 60) {
                    // After more than 60 chase ticks the module ends even with no hit landed.
                    meleeHitDone = true;
                }
                return;
            }

            // Transition to Escape
            nextModule(Module.ESCAPE);
        }

        // ── Module 2: Escape ─────────────────────────────────────────

        private void tickEscape(LivingEntity target) {
            // Sets up the blink. The unit vector points from the target to this mob, and its x and
            // z times 8 are truncated into an offset. For example, (0.6, 0.8) gives 4 and 6 blocks
            // further away.
            if (!blinkPrepared) {
                // Aim 8 blocks further away from the target
                Vec3 away = VoidSlayer.this.m_20182_().m_82546_(target.m_20182_()).m_82541_();
                BlockPos base = VoidSlayer.this.m_20183_().m_7918_(
                        (int)(away.f_82479_ * 8), 0, (int)(away.f_82481_ * 8));
                // Searches within 3 blocks of that point for ground with two free blocks above.
                blinkTarget = findSafeTeleportPos(base, 3);

                if (blinkTarget == null) {
                    // No safe spot: skip the blink and pick the next module
                    gotoDecisionModule(target);
                    return;
                }

                blinkPrepared = true;
                // Both the teleport delay and the particle timer start at 12 ticks. Particles show
                // at once, and again on the 12th countdown tick, just before the teleport on the
                // next tick.
                blinkDelay = 12; // 0.6s delay
                blinkParticleTimer = 12;
                blinkIsCharge = false;
                spawnBlinkParticles(blinkTarget);
                VoidSlayer.this.m_5496_(SoundEvents.f_11852_, 1.0F, 0.6F);
                // A 20-tick global cooldown so the blood slash and module spells wait out the
                // blink.
                VoidSlayer.this.startSpellCooldown(20);
                return;
            }

            if (blinkDelay > 0) {
                // Each countdown tick lowers both the delay and the particle timer.
                blinkDelay--;
                blinkParticleTimer--;
                if (blinkParticleTimer <= 0 && blinkTarget != null) {
                    spawnBlinkParticles(blinkTarget);
                    // In Escape the timer reaches zero on the same tick as the delay, so this 6 is
                    // never counted down before the teleport.
                    blinkParticleTimer = 6;
                }
                return;
            }

            // Execute teleport
            if (blinkTarget != null) {
                // Teleports to the centre of the chosen block; particles and a sound follow at the
                // new position.
                VoidSlayer.this.m_6021_(blinkTarget.m_123341_() + 0.5,
                        blinkTarget.m_123342_(),
                        blinkTarget.m_123343_() + 0.5);
                if (VoidSlayer.this.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123760_,
                            VoidSlayer.this.m_20185_(), VoidSlayer.this.m_20186_() + 1.0,
                            VoidSlayer.this.m_20189_(), 30, 0.3, 0.5, 0.3, 0.1);
                }
                VoidSlayer.this.m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
            }

            // Decide next module based on distance to target
            gotoDecisionModule(target);
        }

        private void gotoDecisionModule(LivingEntity target) {
            // Over 10 with summon ready goes to Summon; 4 to 10 with sonic boom ready goes to
            // Control; over 10 otherwise goes to Charge; anything else goes to Assassinate. For
            // example, distance 7 with sonic boom still cooling goes to Assassinate.
            double dist = surfaceDist(target);
            if (dist > 10.0 && VoidSlayer.this.summonCooldown <= 0) {
                nextModule(Module.SUMMON);
            } else if (dist >= 4.0 && dist <= 10.0 && VoidSlayer.this.sonicBoomCooldown <= 0) {
                nextModule(Module.CONTROL);
            } else if (dist > 10.0) {
                nextModule(Module.CHARGE);
            } else {
                // Too close again, re-engage
                nextModule(Module.ASSASSINATE);
            }
        }

        // ── Module 3: Charge ─────────────────────────────────────────

        private void tickCharge(LivingEntity target) {
            // Aims about 2 blocks from the target on this mob's side by stepping back along the
            // direction to the target, and searches within 2 blocks of that point.
            if (!blinkPrepared) {
                // Blink near target: about 2 blocks from the target on our side
                Vec3 toTarget = target.m_20182_().m_82546_(VoidSlayer.this.m_20182_()).m_82541_();
                BlockPos base = target.m_20183_().m_7918_(
                        (int)(-toTarget.f_82479_ * 2), 0, (int)(-toTarget.f_82481_ * 2));
                blinkTarget = findSafeTeleportPos(base, 2);

                if (blinkTarget == null) {
                    // Fallback: skip blink, go straight to slashing
                    blinkPrepared = true;
                    blinkTarget = null;
                } else {
                    blinkPrepared = true;
                    // The delay is 24 ticks. As in Escape, the particle timer reaches zero
                    // together with the delay, so the preview shows at the start and once more
                    // just before the teleport.
                    blinkDelay = 24; // 1.2s
                    blinkParticleTimer = 24;
                    blinkIsCharge = true;
                    spawnBlinkParticles(blinkTarget);
                    VoidSlayer.this.m_5496_(SoundEvents.f_11852_, 1.0F, 0.6F);
                    // A 30-tick global cooldown, which also holds back the first shadow slash
                    // after the blink.
                    VoidSlayer.this.startSpellCooldown(30);
                }
                return;
            }

            // Also checks the target, so the fallback path with no blink target falls straight
            // through to the slashes.
            if (blinkDelay > 0 && blinkTarget != null) {
                blinkDelay--;
                blinkParticleTimer--;
                if (blinkParticleTimer <= 0 && blinkTarget != null) {
                    spawnBlinkParticles(blinkTarget);
                    blinkParticleTimer = 8;
                }
                return;
            }

            // Execute blink teleport
            if (blinkTarget != null) {
                // Teleports beside the target; clearing blinkTarget afterwards stops this branch
                // from firing again on later ticks.
                VoidSlayer.this.m_6021_(blinkTarget.m_123341_() + 0.5,
                        blinkTarget.m_123342_(),
                        blinkTarget.m_123343_() + 0.5);
                if (VoidSlayer.this.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123760_,
                            VoidSlayer.this.m_20185_(), VoidSlayer.this.m_20186_() + 1.0,
                            VoidSlayer.this.m_20189_(), 30, 0.3, 0.5, 0.3, 0.1);
                }
                VoidSlayer.this.m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
                blinkTarget = null;
            }

            // Check if target within 6 blocks for shadow slashes
            double dist = surfaceDist(target);
            // Slashes only while the target is within 6 and no spell is pending. Each slash sets a
            // 12-tick global cooldown, so casts are spaced out.
            if (!slashDone && dist <= 6.0 && isSpellReady()) {
                MobUtil.instaLook(VoidSlayer.this, target);

                Title title = VoidSlayer.this.getTitle();
                // For Demon Bearer the three-slash chance is rolled again on every cast. A first
                // roll of 3 followed by a roll of 2 ends the sequence after two slashes.
                boolean demonTriple = (title == Title.DEMON_BEARER)
                        && (VoidSlayer.this.f_19796_.m_188501_() < 0.5f);
                int maxSlashes = demonTriple ? 3 : 2;
                if (slashCount < maxSlashes) {
                    // Levels rise with each slash: 3 then 4, or 4, 5 and 6 for Demon Bearer with
                    // its +1.
                    castIronSpell(SpellRegistry.SHADOW_SLASH.get(), 3 + slashCount);
                    slashCount++;
                    VoidSlayer.this.startSpellCooldown(12);
                    if (slashCount >= maxSlashes) slashDone = true;
                }
            }

            // Returns to Assassinate only after the last slash's cast has finished.
            if (slashDone && !VoidSlayer.this.isCasting()) {
                nextModule(Module.ASSASSINATE);
            }

            // Timeout
            if (moduleTick > 100) {
                // Timeout after more than 100 handler ticks, for example when the target stays
                // beyond 6 blocks so no slash ever fires.
                nextModule(Module.ASSASSINATE);
            }
        }

        // ── Module 4: Control ────────────────────────────────────────

        private void tickControl(LivingEntity target) {
            // The whole overgrowth step runs only on a server level; otherwise the module returns
            // each tick without advancing.
            if (!overgrowthDone) {
                if (VoidSlayer.this.m_9236_() instanceof ServerLevel sl) {
                    // Collect existing monoliths before spell
                    Set<AbstractMonolith> before = new HashSet<>();
                    // Takes a snapshot of monoliths within 20 blocks so that the monoliths the
                    // trap creates can be found by difference.
                    for (AbstractMonolith monolith : VoidSlayer.this.m_9236_().m_45976_(AbstractMonolith.class,
                            VoidSlayer.this.m_20191_().m_82400_(20.0))) {
                        before.add(monolith);
                    }

                    // Pick one of five trap patterns at random
                    int pattern = VoidSlayer.this.f_19796_.m_188503_(5);
                    if (pattern == 0) {
                        WandUtil.summonMinorSquareTrap(VoidSlayer.this, target,
                                ModEntityType.QUICK_GROWING_VINE.get(),
                                Direction.m_122364_(target.m_6080_()), 500);
                    } else if (pattern == 1) {
                        WandUtil.summonHallTrap(VoidSlayer.this, target,
                                ModEntityType.QUICK_GROWING_VINE.get(), 500);
                    } else if (pattern == 2) {
                        WandUtil.summonCubeTrap(VoidSlayer.this, target,
                                ModEntityType.QUICK_GROWING_VINE.get(), 500);
                    } else if (pattern == 3) {
                        WandUtil.summonCircleTrap(VoidSlayer.this, target,
                                ModEntityType.QUICK_GROWING_VINE.get(),
                                Direction.m_122364_(target.m_6080_()), 500);
                    } else {
                        WandUtil.summonSurroundTrap(VoidSlayer.this, target,
                                ModEntityType.QUICK_GROWING_VINE.get(), 500);
                    }

                    // Apply our own effects to newly spawned monoliths
                    for (AbstractMonolith vine : VoidSlayer.this.m_9236_().m_45976_(AbstractMonolith.class,
                            VoidSlayer.this.m_20191_().m_82400_(20.0))) {
                        // Only monoliths absent from the snapshot get effects. The amplifier is 1
                        // (level II), or 0 (level I) for Wound Me Not and Heavens Sin, which also
                        // add their own effect.
                        if (!before.contains(vine)) {
                            // Apply Gravity Pulse
                            int gpLevel = 1; // II
                            Title t = VoidSlayer.this.getTitle();
                            if (t == Title.WOUND_ME_NOT || t == Title.HEAVENS_SIN) gpLevel = 0; // I
                            vine.m_7292_(new MobEffectInstance(
                                    GoetyEffects.GRAVITY_PULSE.get(),
                                    -1, gpLevel, false, false, true));

                            if (t == Title.WOUND_ME_NOT) {
                                vine.m_7292_(new MobEffectInstance(
                                        GoetyEffects.ARROWMANTIC.get(),
                                        -1, 0, false, false, true));
                            } else if (t == Title.HEAVENS_SIN) {
                                vine.m_7292_(new MobEffectInstance(
                                        GoetyEffects.STORMS_WRATH.get(),
                                        -1, 0, false, false, true));
                            }
                        }
                    }

                    // Marks the trap as done and sets a 20-tick global cooldown before the sonic
                    // boom.
                    overgrowthDone = true;
                    VoidSlayer.this.startSpellCooldown(20);
                }
                return;
            }

            // Sonic boom at level 1, or 2 for Demon Bearer. It sets a 50-tick global cooldown and
            // its own 250-tick cooldown, which gotoDecisionModule checks.
            if (!sonicBoomStarted && isSpellReady() && !VoidSlayer.this.isCasting()) {
                MobUtil.instaLook(VoidSlayer.this, target);
                castIronSpell(SpellRegistry.SONIC_BOOM_SPELL.get(), 1);
                VoidSlayer.this.startSpellCooldown(50);
                VoidSlayer.this.sonicBoomCooldown = 250;
                sonicBoomStarted = true;
                return;
            }

            // Moves to Charge once the boom cast ends, or after the 100-tick timeout below,
            // whichever comes first.
            if (sonicBoomStarted && !VoidSlayer.this.isCasting()) {
                nextModule(Module.CHARGE);
            }

            // Timeout
            if (moduleTick > 100) {
                nextModule(Module.CHARGE);
            }
        }

        // ── Module 5: Summon ─────────────────────────────────────────

        private void tickSummon(LivingEntity target) {
            if (!summonDone) {
                if (VoidSlayer.this.m_9236_() instanceof ServerLevel sl) {
                    // Summon Poison Quill Vine turret
                    List<AbstractMonolith> before = VoidSlayer.this.m_9236_().m_45976_(AbstractMonolith.class,
                            VoidSlayer.this.m_20191_().m_82400_(20.0));
                    // Picks the turret position from this mob's own block position, not the
                    // target's.
                    BlockPos vinePos = BlockFinder.SummonPosition(
                            VoidSlayer.this, VoidSlayer.this.m_20183_());
                    WandUtil.summonTurret(VoidSlayer.this, vinePos,
                            ModEntityType.POISON_QUILL_VINE.get(), target, 1500, 2);

                    // Apply Gravity Pulse to the new vine
                    for (AbstractMonolith vine : VoidSlayer.this.m_9236_().m_45976_(AbstractMonolith.class,
                            VoidSlayer.this.m_20191_().m_82400_(20.0))) {
                        // Looks for a vine owned by this mob, not in the earlier list, and of the
                        // poison quill type. Only the first match gets Gravity Pulse, at amplifier
                        // 3 (IV), or 2 (III) for Heavens Sin and Wound Me Not.
                        if (vine.m_269323_() == VoidSlayer.this && !before.contains(vine)
                                && vine.m_6095_() == ModEntityType.POISON_QUILL_VINE.get()) {
                            int gpLevel = 3; // IV default
                            if (VoidSlayer.this.getTitle() == Title.HEAVENS_SIN
                                    || VoidSlayer.this.getTitle() == Title.WOUND_ME_NOT) {
                                gpLevel = 2; // III
                            }
                            vine.m_7292_(new MobEffectInstance(
                                    GoetyEffects.GRAVITY_PULSE.get(),
                                    -1, gpLevel, false, false, true));
                            break;
                        }
                    }

                    // Title-specific extra summons
                    spawnTitleExtras(sl);

                    // Summon then waits 300 ticks before gotoDecisionModule may pick it again, and
                    // a 40-tick global cooldown starts.
                    summonDone = true;
                    VoidSlayer.this.summonCooldown = 300;
                    VoidSlayer.this.startSpellCooldown(40);
                }
                return;
            }

            // Move on to Charge shortly after summoning
            if (moduleTick > 15) {
                // After more than 15 handler ticks, counted from the summon tick, the module hands
                // off to Charge.
                nextModule(Module.CHARGE);
            }
        }

        /**
         * Spawns a title-specific group of helpers: 4 each for the first three titles, 3 for
         * Radiant Body and 5 for Heavens Sin. A null title spawns nothing.
         */
        private void spawnTitleExtras(ServerLevel sl) {
            Title title = getTitle();
            if (title == null) return;

            int count;
            EntityType<?> extraType;
            switch (title) {
                case DEMON_BEARER -> {
                    count = 4;
                    extraType = ModEntityType.MINI_GHAST.get();
                }
                case WOUND_ME_NOT -> {
                    count = 4;
                    extraType = ModEntityType.SPRITE.get();
                }
                case BURNING_DESIRE -> {
                    count = 4;
                    extraType = ModEntityType.HELLHOUND.get();
                }
                case RADIANT_BODY -> {
                    count = 3;
                    extraType = ModEntityType.RIPPER_SERVANT.get();
                }
                case HEAVENS_SIN -> {
                    count = 5;
                    extraType = ModEntityType.HAUNTED_SKULL.get();
                }
                default -> { return; }
            }

            for (int i = 0; i < count; i++) {
                double angle = VoidSlayer.this.f_19796_.m_188500_() * Math.PI * 2.0;
                // Each helper gets a random angle at 1.5 to 4.5 blocks and 3 blocks up, truncated
                // to whole blocks; for example, angle 0 at 2.9 gives an offset of (2, 3, 0).
                // BlockFinder then adjusts that position.
                double dist = 1.5 + VoidSlayer.this.f_19796_.m_188500_() * 3.0;
                BlockPos spawnPos = VoidSlayer.this.m_20183_().m_7918_(
                        (int)(Math.cos(angle) * dist), 3, (int)(Math.sin(angle) * dist));
                spawnPos = BlockFinder.SummonPosition(VoidSlayer.this, spawnPos);

                // Types that do not produce a Mob are skipped without spawning anything.
                Entity entity = extraType.m_20615_(sl);
                if (entity instanceof Mob mob) {
                    mob.m_20035_(spawnPos, VoidSlayer.this.m_146908_(), 0);
                    // Runs the helper's spawn setup as a summoned mob, gives it this mob's target
                    // and owner, and only then adds it to the level.
                    mob.m_6518_(sl, sl.m_6436_(spawnPos),
                            MobSpawnType.MOB_SUMMONED, null, null);
                    mob.m_6710_(VoidSlayer.this.m_5448_());
                    if (mob instanceof IOwned owned) {
                        owned.setTrueOwner(VoidSlayer.this);
                    }
                    sl.m_7967_(mob);
                }
            }
        }

        @Override
        public boolean m_183429_() {
            // Makes the goal selector call the tick method every game tick, so every tick count in
            // this goal is in real game ticks.
            return true;
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Sounds & misc
    // ═══════════════════════════════════════════════════════════════════

    @Override
    protected SoundEvent m_7515_() { return SoundEvents.f_11861_; }

    @Override
    protected SoundEvent m_5592_() { return SoundEvents.f_11864_; }

    @Override
    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11866_; }

    @Override
    protected boolean m_8028_() {
        return true;
    }

    @Override
    public void m_6593_(@Nullable Component name) {
        // Any rename, including the one from updateDisplayName, is copied to the boss bar when the
        // bar exists.
        super.m_6593_(name);
        if (this.bossEvent != null) {
            this.bossEvent.m_6456_(this.m_5446_());
        }
    }

    public boolean shouldSheathSword() {
        return false;
    }

    // ═══════════════════════════════════════════════════════════════════
    //  NBT
    // ═══════════════════════════════════════════════════════════════════

    @Override
    public void m_7378_(CompoundTag tag) {
        // Restores the saved strings first and rebuilds the display name only when both are
        // present. Title effects and prefix bonuses are not re-applied here.
        super.m_7378_(tag);
        if (tag.m_128441_("Title")) {
            this.f_19804_.m_135381_(TITLE_DATA, tag.m_128461_("Title"));
        }
        if (tag.m_128441_("Prefix")) {
            this.f_19804_.m_135381_(PREFIX_DATA, tag.m_128461_("Prefix"));
        }
        if (!this.f_19804_.m_135370_(TITLE_DATA).isEmpty()
                && !this.f_19804_.m_135370_(PREFIX_DATA).isEmpty()) {
            this.updateDisplayName();
        }
        // A missing key reads as 0, so data saved without these cooldowns loads with every ability
        // ready. The summon cooldown is stored under the SummonSwordsCD key.
        this.summonCooldown = tag.m_128451_("SummonSwordsCD");
        this.bloodSlashCooldown = tag.m_128451_("BloodSlashCD");
        this.sonicBoomCooldown = tag.m_128451_("SonicBoomCD");
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Writes the same strings and keys that m_7378_ reads. The global cooldown, module state
        // and title timer are not saved, so they restart after a reload.
        super.m_7380_(tag);
        tag.m_128359_("Title", this.f_19804_.m_135370_(TITLE_DATA));
        tag.m_128359_("Prefix", this.f_19804_.m_135370_(PREFIX_DATA));
        tag.m_128405_("SummonSwordsCD", this.summonCooldown);
        tag.m_128405_("BloodSlashCD", this.bloodSlashCooldown);
        tag.m_128405_("SonicBoomCD", this.sonicBoomCooldown);
    }
}
