/*
 * Declares the mod's entity types and queues them for Forge registration under the goety_arcane
 * namespace. Every public RegistryObject field comes from a register call on the one shared
 * ENTITY_TYPES DeferredRegister. The field initialisers run in declaration order when the class
 * loads, but the builder lambdas inside them run only when the registry fires. Each entry passes
 * the same id to register and to the final m_20712_ call of its builder. A separate static helper
 * reports whether the irons_spellbooks mod is loaded.
 */
package com.example.goety_arcane.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    /**
     * Entries added here stay pending until this register is registered on a mod event bus, and
     * nothing in this class does that.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "goety_arcane");

    /**
     * Each builder chain starts with m_20704_, which takes a constructor reference and a
     * MobCategory. The six sorcerer entries here and below differ only in class and id, and all
     * pass 0.6F, 1.95F and 8.
     */
    public static final RegistryObject<EntityType<ArcaneSorcerer>> ARCANE_SORCERER = ENTITY_TYPES.register("arcane_sorcerer", () -> EntityType.Builder.<ArcaneSorcerer>m_20704_(ArcaneSorcerer::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("arcane_sorcerer"));

    public static final RegistryObject<EntityType<ArcaneSorcerer2>> ARCANE_SORCERER_2 = ENTITY_TYPES.register("arcane_sorcerer_2", () -> EntityType.Builder.<ArcaneSorcerer2>m_20704_(ArcaneSorcerer2::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("arcane_sorcerer_2"));
    public static final RegistryObject<EntityType<ArcaneSorcerer3>> ARCANE_SORCERER_3 = ENTITY_TYPES.register("arcane_sorcerer_3", () -> EntityType.Builder.<ArcaneSorcerer3>m_20704_(ArcaneSorcerer3::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("arcane_sorcerer_3"));
    public static final RegistryObject<EntityType<ArcaneSorcerer4>> ARCANE_SORCERER_4 = ENTITY_TYPES.register("arcane_sorcerer_4", () -> EntityType.Builder.<ArcaneSorcerer4>m_20704_(ArcaneSorcerer4::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("arcane_sorcerer_4"));
    public static final RegistryObject<EntityType<ArcaneSorcerer5>> ARCANE_SORCERER_5 = ENTITY_TYPES.register("arcane_sorcerer_5", () -> EntityType.Builder.<ArcaneSorcerer5>m_20704_(ArcaneSorcerer5::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("arcane_sorcerer_5"));
    public static final RegistryObject<EntityType<ArcaneSorcerer6>> ARCANE_SORCERER_6 = ENTITY_TYPES.register("arcane_sorcerer_6", () -> EntityType.Builder.<ArcaneSorcerer6>m_20704_(ArcaneSorcerer6::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("arcane_sorcerer_6"));

    /**
     * Uses the same category and numbers as the sorcerers, so only the entity class sets it apart.
     */
    public static final RegistryObject<EntityType<CustomWizardServant>> CUSTOM_WIZARD_SERVANT = ENTITY_TYPES.register("custom_wizard_servant", () -> EntityType.Builder.<CustomWizardServant>m_20704_(CustomWizardServant::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("custom_wizard_servant"));

    /**
     * WindBlessed and WindBlessedServant share the sorcerer arguments, while the clone and cascade
     * below change category or numbers.
     */
    public static final RegistryObject<EntityType<WindBlessed>> WIND_BLESSED = ENTITY_TYPES.register("wind_blessed", () -> EntityType.Builder.<WindBlessed>m_20704_(WindBlessed::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("wind_blessed"));
    /**
     * A MISC entry with a 0.1F pair, 4, and an extra m_20717_(1) call. shock_fire and
     * shock_cyclone follow the same chain shape with other first arguments.
     */
    public static final RegistryObject<EntityType<WindCascade>> WIND_CASCADE = ENTITY_TYPES.register("wind_cascade", () -> EntityType.Builder.<WindCascade>m_20704_(WindCascade::new, MobCategory.MISC).m_20699_(0.1F, 0.1F).m_20702_(4).m_20717_(1).m_20712_("wind_cascade"));
    /**
     * Passes a 0.6F pair here, where most MONSTER entries pass 0.6F and 1.95F.
     */
    public static final RegistryObject<EntityType<WhisperGhast>> WHISPER_GHAST = ENTITY_TYPES.register("whisper_ghast", () -> EntityType.Builder.<WhisperGhast>m_20704_(WhisperGhast::new, MobCategory.MONSTER).m_20699_(0.6F, 0.6F).m_20702_(8).m_20712_("whisper_ghast"));
    /**
     * Uses the MISC category even though its numbers match WindBlessed, so the clone and the
     * original differ in category.
     */
    public static final RegistryObject<EntityType<WindBlessedClone>> WIND_BLESSED_CLONE = ENTITY_TYPES.register("wind_blessed_clone", () -> EntityType.Builder.<WindBlessedClone>m_20704_(WindBlessedClone::new, MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("wind_blessed_clone"));
    public static final RegistryObject<EntityType<WindBlessedServant>> WIND_BLESSED_SERVANT = ENTITY_TYPES.register("wind_blessed_servant", () -> EntityType.Builder.<WindBlessedServant>m_20704_(WindBlessedServant::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("wind_blessed_servant"));

    /**
     * BouncyBlaze and ShockDamned pass 1.8F as the second value instead of 1.95F.
     */
    public static final RegistryObject<EntityType<BouncyBlaze>> BOUNCY_BLAZE = ENTITY_TYPES.register("bouncy_blaze", () -> EntityType.Builder.<BouncyBlaze>m_20704_(BouncyBlaze::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(8).m_20712_("bouncy_blaze"));
    public static final RegistryObject<EntityType<ShockFire>> SHOCK_FIRE = ENTITY_TYPES.register("shock_fire", () -> EntityType.Builder.<ShockFire>m_20704_(ShockFire::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(4).m_20717_(1).m_20712_("shock_fire"));
    public static final RegistryObject<EntityType<ShockDamned>> SHOCK_DAMNED = ENTITY_TYPES.register("shock_damned", () -> EntityType.Builder.<ShockDamned>m_20704_(ShockDamned::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(8).m_20712_("shock_damned"));
    /**
     * The only entry with no m_20702_ call, so that builder setting keeps whatever default the
     * builder has.
     */
    public static final RegistryObject<EntityType<ShockBubble>> SHOCK_BUBBLE = ENTITY_TYPES.register("shock_bubble", () -> EntityType.Builder.<ShockBubble>m_20704_(ShockBubble::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("shock_bubble"));
    /**
     * Uses the largest pair in this class, 2F by 2F, with m_20717_(10), the same second value as
     * mob_vine_hook.
     */
    public static final RegistryObject<EntityType<ShockBlast>> SHOCK_BLAST = ENTITY_TYPES.register("shock_blast", () -> EntityType.Builder.<ShockBlast>m_20704_(ShockBlast::new, MobCategory.MISC).m_20699_(2F, 2F).m_20702_(4).m_20717_(10).m_20712_("shock_blast"));
    public static final RegistryObject<EntityType<StormBoss>> STORM_BOSS = ENTITY_TYPES.register("storm_boss", () -> EntityType.Builder.<StormBoss>m_20704_(StormBoss::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("storm_boss"));
    /**
     * The only entry that passes 10 to m_20702_; every other entry that calls it passes 4 or 8.
     */
    public static final RegistryObject<EntityType<SummonStormBoss>> SUMMON_STORM_BOSS = ENTITY_TYPES.register("summon_storm_boss", () -> EntityType.Builder.<SummonStormBoss>m_20704_(SummonStormBoss::new, MobCategory.MISC).m_20699_(2F, 1.95F).m_20702_(10).m_20712_("summon_storm_boss"));
    /**
     * A MONSTER entry with an equal 0.85F pair, like the 0.6F pair used by the ghast.
     */
    public static final RegistryObject<EntityType<AbyssSentinel>> ABYSS_SENTINEL = ENTITY_TYPES.register("abyss_sentinel", () -> EntityType.Builder.<AbyssSentinel>m_20704_(AbyssSentinel::new, MobCategory.MONSTER).m_20699_(0.85F, 0.85F).m_20702_(8).m_20712_("abyss_sentinel"));

    /**
     * Has the same chain as wind_cascade and shock_fire, with 1F values in the pair.
     */
    public static final RegistryObject<EntityType<ShockCyclone>> SHOCK_CYCLONE = ENTITY_TYPES.register("shock_cyclone", () -> EntityType.Builder.<ShockCyclone>m_20704_(ShockCyclone::new, MobCategory.MISC).m_20699_(1F, 1F).m_20702_(4).m_20717_(1).m_20712_("shock_cyclone"));

    public static final RegistryObject<EntityType<IronGoetyMob>> IRON_GOETY_MOB = ENTITY_TYPES.register("iron_goety_mob", () -> EntityType.Builder.<IronGoetyMob>m_20704_(IronGoetyMob::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("iron_goety_mob"));
    /**
     * A MISC entry with a 0.25F pair that also passes 10 to m_20717_, matching shock_blast.
     */
    public static final RegistryObject<EntityType<MobVineHook>> MOB_VINE_HOOK = ENTITY_TYPES.register("mob_vine_hook", () -> EntityType.Builder.<MobVineHook>m_20704_(MobVineHook::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(4).m_20717_(10).m_20712_("mob_vine_hook"));
    public static final RegistryObject<EntityType<VoidSlayer>> VOID_SLAYER = ENTITY_TYPES.register("void_slayer", () -> EntityType.Builder.<VoidSlayer>m_20704_(VoidSlayer::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("void_slayer"));

    /**
     * Returns true only when a mod with the id irons_spellbooks is in Forge's loaded mod list. It
     * queries ModList on every call and caches nothing.
     */
    public static boolean isIronSpellsLoaded() {
        return ModList.get().isLoaded("irons_spellbooks");
    }
}
