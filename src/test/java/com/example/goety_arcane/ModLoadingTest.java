/*
 * Boots the server once and checks that the mod is fully wired. Every RegistryObject field in the
 * listed holders must resolve, and the config value, game rule and /voidHunt must behave as
 * expected. Each entity type in the mod's namespace needs a renderer, and each living one needs
 * default attributes. The test book must open a menu screen, the bow's pull values must render,
 * and the creative tab must list 32 entries including key items.
 */
package com.example.goety_arcane;

import com.example.goety_arcane.block.ModBlocks;
import com.example.goety_arcane.effect.ModEffects;
import com.example.goety_arcane.entity.ModEntities;
import com.example.goety_arcane.item.ModItems;
import com.example.goety_arcane.item.ModSpawnEggs;
import com.example.goety_arcane.ritual.ModRituals;
import com.example.goety_arcane.sound.ModSounds;
import com.example.goety_arcane.world.inventory.ModMenuTypes;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ModLoadingTest {

    @Test
    @SuppressWarnings("unchecked")
    void modLoadsAsTheConsoleLoadsIt() throws Exception {
        MinecraftServer server = Main.boot();

        // 1. every DeferredRegister filled, config and game rule, /voidHunt
        for (Class<?> holder : List.of(ModBlocks.class, ModItems.class, ModSpawnEggs.class, ModEntities.class, ModEffects.class,
                ModSounds.class, ModMenuTypes.class, ModCreativeTabs.class, ModRituals.class))
            for (Field f : holder.getFields())
                if (f.getType() == RegistryObject.class)
                    assertNotNull(((RegistryObject<?>) f.get(null)).get(), holder.getSimpleName() + "." + f.getName());
        assertEquals(20, GoetyConfig.APOSTLE_NETHER_DAMAGE_REDUCTION.get());
        // The mod's game rule starts false.
        assertFalse(server.m_129900_().m_46207_(GoetyArcaneMod.IS_NETHER_WIND));
        assertTrue(Main.execute("/voidHunt").contains("VoidSlayer hunt triggered for Dev"));

        // 2 and 3. attributes and a renderer for every entity type
        for (ResourceLocation id : BuiltInRegistries.ENTITY_TYPE.m_6566_()) {
            // Types from other namespaces are skipped.
            if (!id.m_135827_().equals(GoetyArcaneMod.MODID)) continue;
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.m_7745_(id);
            assertNotNull(EntityRenderers.providers().get(type), "renderer for " + id);
            // A throwaway instance is created only to learn whether the type is living, since only
            // living types are checked for attributes.
            if (type.m_20615_(server.m_129783_()) instanceof LivingEntity)
                assertNotNull(DefaultAttributes.m_22297_((EntityType<? extends LivingEntity>) type), "attributes for " + id);
        }
        Main.execute("give goety_arcane:test_book_1");
        Main.execute("use");
        // After use, the player's open container must yield a screen of the TEST_BOOK menu type.
        assertNotNull(MenuScreens.create(ModMenuTypes.TEST_BOOK.get(), Main.player.f_36096_, Main.player.m_150109_(), null));
        Main.execute("menu close");
        Main.execute("give goety_arcane:suffering_bow");
        Main.execute("give minecraft:arrow 8");
        Main.execute("hold 1");
        assertTrue(Main.execute("render").contains("item goety_arcane:suffering_bow pull=0.0 pulling=0.0"));
        // After 10 ticks of use, pull reads 0.5 and pulling reads 1.0.
        assertTrue(Main.execute("use 10 render").contains("item goety_arcane:suffering_bow pull=0.5 pulling=1.0"));

        // 4. the creative tab lists the items and the spawn eggs
        Main.execute("gamemode creative");
        String tab = Main.execute("render");
        // The header carries the entry count, 32.
        assertTrue(tab.contains("creative tab goety_arcane:goety_arcane (32): "), tab);
        for (String id : List.of("suffering_bow", "sky_fruit", "test_book_6", "void_slayer_spawn_egg"))
            assertTrue(tab.contains(" goety_arcane:" + id), id);
    }
}
