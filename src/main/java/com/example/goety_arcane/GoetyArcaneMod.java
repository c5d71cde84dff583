/*
 * Sets up the mod when Forge constructs it: it attaches every deferred register (damage types,
 * blocks, entities, effects, rituals, items, spawn eggs, menus, sounds, creative tabs) to the mod
 * event bus, runs config setup, and puts three handler objects on the game event bus. The nested
 * AttrEvents class listens on the mod bus and, when EntityAttributeCreationEvent fires, pairs each
 * registered entity type with the attribute set built by that entity class. Two of those entity
 * types get attributes only when ModEntities reports the iron spells mod as loaded.
 */
package com.example.goety_arcane;

import com.example.goety_arcane.block.ModBlocks;
import com.example.goety_arcane.damage.ModDamageTypes;
import com.example.goety_arcane.effect.ModEffects;
import com.example.goety_arcane.entity.AbyssSentinel;
import com.example.goety_arcane.entity.ArcaneSorcerer;
import com.example.goety_arcane.entity.ArcaneSorcerer2;
import com.example.goety_arcane.entity.ArcaneSorcerer3;
import com.example.goety_arcane.entity.ArcaneSorcerer4;
import com.example.goety_arcane.entity.ArcaneSorcerer5;
import com.example.goety_arcane.entity.ArcaneSorcerer6;
import com.example.goety_arcane.entity.BouncyBlaze;
import com.example.goety_arcane.entity.CustomWizardServant;
import com.example.goety_arcane.entity.IronGoetyMob;
import com.example.goety_arcane.entity.ModEntities;
import com.example.goety_arcane.entity.ShockDamned;
import com.example.goety_arcane.entity.StormBoss;
import com.example.goety_arcane.entity.VoidSlayer;
import com.example.goety_arcane.entity.WhisperGhast;
import com.example.goety_arcane.entity.WindBlessed;
import com.example.goety_arcane.entity.WindBlessedClone;
import com.example.goety_arcane.entity.WindBlessedServant;
import com.example.goety_arcane.event.ArenaBattleHandler;
import com.example.goety_arcane.event.ModEvents;
import com.example.goety_arcane.event.VoidSlayerSpawner;
import com.example.goety_arcane.item.ModItems;
import com.example.goety_arcane.item.ModSpawnEggs;
import com.example.goety_arcane.ritual.ModRituals;
import com.example.goety_arcane.sound.ModSounds;
import com.example.goety_arcane.world.inventory.ModMenuTypes;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod id string here, MODID below and the namespace literal in ModCreativeTabs are all written
 * as the same text, so changing one means changing all of them.
 */
@Mod("goety_arcane")
public class GoetyArcaneMod {

    public static final String MODID = "goety_arcane";
    /**
     * Created once when the class loads, this boolean game rule is named "isNetherWind", sits in
     * the MISC category and starts as false.
     */
    public static final GameRules.Key<GameRules.BooleanValue> IS_NETHER_WIND =
            GameRules.m_46189_("isNetherWind", GameRules.Category.MISC,
                    GameRules.BooleanValue.m_46250_(false));

    /**
     * Each register(bus) call only attaches the deferred register to the bus, and entries are
     * created later when Forge fires its registry events. That is why the creative tab and
     * attribute code can resolve items and entity types through get().
     */
    public GoetyArcaneMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModDamageTypes.DAMAGE_TYPES.register(bus);
        ModBlocks.BLOCKS.register(bus);
        ModEntities.ENTITY_TYPES.register(bus);
        ModEffects.EFFECTS.register(bus);
        ModRituals.RITUALS.register(bus);
        ModItems.ITEMS.register(bus);
        ModSpawnEggs.ITEMS.register(bus);
        ModMenuTypes.MENU_TYPES.register(bus);
        ModSounds.SOUNDS.register(bus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(bus);
        GoetyConfig.init();
        // These are instances, not classes, so Forge subscribes their instance @SubscribeEvent
        // methods to the game bus, and each handler keeps its state for the whole session.
        MinecraftForge.EVENT_BUS.register(new ModEvents());
        MinecraftForge.EVENT_BUS.register(new ArenaBattleHandler());
        MinecraftForge.EVENT_BUS.register(new VoidSlayerSpawner());
    }

    /**
     * The MOD bus is chosen because EntityAttributeCreationEvent is posted on the mod event bus,
     * not on MinecraftForge.EVENT_BUS.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class AttrEvents {
        @SubscribeEvent
        public static void onAttributeCreate(EntityAttributeCreationEvent event) {
            // get() resolves the RegistryObject, which is valid here because entity registration
            // has already run by the time this event fires. Each entry pairs that type with the
            // result of m_22265_ on the class's attribute builder.
            event.put(ModEntities.ARCANE_SORCERER.get(), ArcaneSorcerer.createAttributes().m_22265_());
            event.put(ModEntities.ARCANE_SORCERER_2.get(), ArcaneSorcerer2.createAttributes().m_22265_());
            event.put(ModEntities.ARCANE_SORCERER_3.get(), ArcaneSorcerer3.createAttributes().m_22265_());
            event.put(ModEntities.ARCANE_SORCERER_4.get(), ArcaneSorcerer4.createAttributes().m_22265_());
            event.put(ModEntities.ARCANE_SORCERER_5.get(), ArcaneSorcerer5.createAttributes().m_22265_());
            event.put(ModEntities.ARCANE_SORCERER_6.get(), ArcaneSorcerer6.createAttributes().m_22265_());
            event.put(ModEntities.CUSTOM_WIZARD_SERVANT.get(), CustomWizardServant.createAttributes().m_22265_());
            event.put(ModEntities.WIND_BLESSED.get(), WindBlessed.createAttributes().m_22265_());
            event.put(ModEntities.WHISPER_GHAST.get(), WhisperGhast.setCustomAttributes().m_22265_());
            event.put(ModEntities.WIND_BLESSED_CLONE.get(), WindBlessedClone.createAttributes().m_22265_());
            event.put(ModEntities.WIND_BLESSED_SERVANT.get(), WindBlessedServant.createAttributes().m_22265_());
            event.put(ModEntities.BOUNCY_BLAZE.get(), BouncyBlaze.setCustomAttributes().m_22265_());
            event.put(ModEntities.SHOCK_DAMNED.get(), ShockDamned.setCustomAttributes().m_22265_());
            event.put(ModEntities.STORM_BOSS.get(), StormBoss.setCustomAttributes().m_22265_());
            event.put(ModEntities.ABYSS_SENTINEL.get(), AbyssSentinel.setCustomAttributes().m_22265_());

            // If isIronSpellsLoaded() returns false, neither get() below is called, so these two
            // types receive no attribute entry.
            if (ModEntities.isIronSpellsLoaded()) {
                event.put(ModEntities.IRON_GOETY_MOB.get(), IronGoetyMob.prepareAttributes().m_22265_());
                event.put(ModEntities.VOID_SLAYER.get(), VoidSlayer.prepareAttributes().m_22265_());
            }
        }
    }
}
