package com.example.goety_arcane.item;

import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.example.goety_arcane.block.ModBlocks;
import com.example.goety_arcane.magic.spells.BouncyBlazeSpell;
import com.example.goety_arcane.magic.spells.GraveWindBombardmentSpell;
import com.example.goety_arcane.magic.spells.ShockBlastSpell;
import com.example.goety_arcane.magic.spells.ShockCycloneSpell;
import com.example.goety_arcane.magic.spells.WhisperGhastSpell;
import com.example.goety_arcane.magic.spells.WindCascadeSpell;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Central registry for the mod's items (spawn eggs live in {@link ModSpawnEggs}). */
public class ModItems {
    /** DeferredRegister for the mod's items. */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(
            ForgeRegistries.ITEMS,
            "goety_arcane");

    /** Item form of the hollow yellow sky block (BlockItem wrapper). */
    public static final RegistryObject<Item> HOLLOW_YELLOW_SKY = ITEMS.register(
            "hollow_yellow_sky",
            () -> new BlockItem(ModBlocks.HOLLOW_YELLOW_SKY.get(), new Item.Properties()));

    /** Teleport fruit that moves the player into/out of the hollow sky dimension. */
    public static final RegistryObject<Item> SKY_FRUIT = ITEMS.register(
            "sky_fruit",
            SkyFruitItem::new);

    /** Netherite-tier, fire-resistant sword. */
    public static final RegistryObject<Item> CURSE_CURSING_SWORD = ITEMS.register(
            "curse_cursing_sword",
            CurseCursingSwordItem::new);

    /**
     * The number in each registry name matches the constructor argument, so keep the two in step
     * when adding or renumbering test books. Every name must stay unique and lowercase within the
     * goety_arcane namespace.
     */
    public static final RegistryObject<Item> TEST_BOOK_1 = ITEMS.register(
            "test_book_1",
            () -> new TestBookItem(1));

    /**
     * Second test book. The supplier defers construction until the registry fires, like every
     * entry here.
     */
    public static final RegistryObject<Item> TEST_BOOK_2 = ITEMS.register(
            "test_book_2",
            () -> new TestBookItem(2));

    /**
     * Third test book. Its index argument is 3, matching its registry name.
     */
    public static final RegistryObject<Item> TEST_BOOK_3 = ITEMS.register(
            "test_book_3",
            () -> new TestBookItem(3));

    /**
     * Fourth test book. Its index argument is 4, matching its registry name.
     */
    public static final RegistryObject<Item> TEST_BOOK_4 = ITEMS.register(
            "test_book_4",
            () -> new TestBookItem(4));

    /**
     * Fifth test book. Its index argument is 5, matching its registry name.
     */
    public static final RegistryObject<Item> TEST_BOOK_5 = ITEMS.register(
            "test_book_5",
            () -> new TestBookItem(5));

    /**
     * Sixth test book. Its index argument is 6, matching its registry name.
     */
    public static final RegistryObject<Item> TEST_BOOK_6 = ITEMS.register(
            "test_book_6",
            () -> new TestBookItem(6));

    /** Magic focus that casts Wind Cascade. */
    public static final RegistryObject<Item> WIND_CASCADE_FOCUS = ITEMS.register(
            "wind_cascade_focus",
            () -> new MagicFocus(new WindCascadeSpell()));

    /** Magic focus that casts Grave Wind Bombardment. */
    public static final RegistryObject<Item> GRAVE_WIND_FOCUS = ITEMS.register(
            "grave_wind_focus",
            () -> new MagicFocus(new GraveWindBombardmentSpell()));

    /** Magic focus that casts Whisper Ghast. */
    public static final RegistryObject<Item> WHISPER_GHAST_FOCUS = ITEMS.register(
            "whisper_ghast_focus",
            () -> new MagicFocus(new WhisperGhastSpell()));

    /** Scroll for summoning Wind Blessed servants. */
    public static final RegistryObject<Item> WIND_BLESSED_SUMMON_SCROLL = ITEMS.register(
            "wind_blessed_summon_scroll",
            WindBlessedSummonScroll::new);

    /** Magic focus that casts Bouncy Blaze. */
    public static final RegistryObject<Item> BOUNCY_BLAZE_FOCUS = ITEMS.register(
            "bouncy_blaze_focus",
            () -> new MagicFocus(new BouncyBlazeSpell()));

    /** Magic focus that casts Shock Blast. */
    public static final RegistryObject<Item> SHOCK_BLAST_FOCUS = ITEMS.register(
            "shock_blast_focus",
            () -> new MagicFocus(new ShockBlastSpell()));

    /** Magic focus that casts Shock Cyclone. */
    public static final RegistryObject<Item> SHOCK_CYCLONE_FOCUS = ITEMS.register(
            "shock_cyclone_focus",
            () -> new MagicFocus(new ShockCycloneSpell()));

    /** Suffering Bow with 384 durability. */
    public static final RegistryObject<Item> SUFFERING_BOW = ITEMS.register(
            "suffering_bow",
            () -> new SufferingBowItem(new Item.Properties().m_41503_(384)));
}
