/*
 * Drives a game server through text commands passed to Main.execute, then checks the outcome by
 * scanning the level's entities and reading each one's saved tag data. The helper x runs one
 * command and returns its output. The helpers all and one find live entities by full registry id,
 * and tickUntil advances one tick at a time up to a cap. The helper data writes an entity into a
 * fresh CompoundTag, fillBook fills a test book through its menu, and onPedestal reads what the
 * pedestal holds. Every test calls Main.boot before its own summons, placements, ticks and
 * assertions.
 */
package com.example.goety_arcane;

import com.example.goety_arcane.entity.CustomWizardServant;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

class SorcererArenaTest {
    /**
     * Same coordinates that the arena tests pass to "setblock 2 65 2 goety:pedestal" and "useon 2
     * 65 2", so onPedestal reads the block those commands create.
     */
    static final BlockPos PEDESTAL = new BlockPos(2, 65, 2);

    /**
     * Returns the command's text output, which assertions search for markers such as "refused",
     * "health 30.0" or "handled by an event".
     */
    static String x(String line) { return Main.execute(line); }

    static List<Entity> all(String type) {
        // Compares the whole id string, not a prefix, so "goety_arcane:arcane_sorcerer" never
        // matches an "arcane_sorcerer_2" entity. Entities for which m_213877_ returns true are
        // left out.
        return Main.player.m_284548_().m_8583_().stream().filter(e -> !e.m_213877_()
                && BuiltInRegistries.ENTITY_TYPE.m_7981_(e.m_6095_()).toString().equals(type)).toList();
    }

    static Entity one(String type) {
        List<Entity> l = all(type);
        // The failure message lists every match, so a duplicate or missing entity shows up
        // directly in the report.
        assertEquals(1, l.size(), type + " " + l);
        return l.get(0);
    }

    static void tickUntil(BooleanSupplier done, int cap) {
        // The condition is checked before each tick, so no tick runs if it already holds. With cap
        // 400, at most 400 "tick" commands run before the final assertion decides.
        for (int i = 0; i < cap && !done.getAsBoolean(); i++) x("tick");
        assertTrue(done.getAsBoolean(), "not reached in " + cap + " ticks");
    }

    /**
     * Each call fills a new tag, so lambdas that call data inside tickUntil re-read the entity's
     * current state on every check.
     */
    static CompoundTag data(Entity e) { return e.m_20240_(new CompoundTag()); }

    /** Gives the book (held, slot 0) and fills it through its menu: pairs of slot and item. */
    static void fillBook(int tier, String... slotItems) {
        // Tier selects the book item id, e.g. tier 4 gives goety_arcane:test_book_4.
        x("give goety_arcane:test_book_" + tier);
        // Odd indices hold the item ids. Each one is given to the player before the menu opens, so
        // the later "menu put" can move it from the inventory.
        for (int i = 1; i < slotItems.length; i += 2) x("give " + slotItems[i]);
        x("use");
        // Even indices hold the slot numbers, paired with the item that follows. Any "refused"
        // reply fails the test here, before "menu close" stores the contents.
        for (int i = 0; i < slotItems.length; i += 2) assertFalse(x("menu put " + slotItems[i] + " " + slotItems[i + 1]).contains("refused"));
        x("menu close");
    }

    static ItemStack onPedestal() {
        // orElseThrow raises IllegalStateException when the block entity at PEDESTAL offers no
        // item handler capability. Slot 0 is where the arena tests expect the book during a
        // battle.
        return Main.player.m_284548_().m_7702_(PEDESTAL).getCapability(ForgeCapabilities.ITEM_HANDLER)
                .orElseThrow(IllegalStateException::new).getStackInSlot(0);
    }

    @Test
    void sorcerersOfEveryTierTargetThePlayerAndCast() throws Exception {
        Main.boot();
        // Expected health per tier, indexed by tier minus one. The double is appended to the
        // expected text, so tier 6 looks for "health 125.0" in the summon output.
        double[] health = {30, 30, 40, 50, 60, 125};
        for (int tier = 1; tier <= 6; tier++) {
            // Tier 1 has no suffix. Tier 3 becomes "goety_arcane:arcane_sorcerer_3", summoned at z
            // 9, so each tier stands apart on the z axis.
            String type = "goety_arcane:arcane_sorcerer" + (tier == 1 ? "" : "_" + tier);
            assertTrue(x("summon " + type + " 4.5 65 " + (tier * 3)).contains("health " + health[tier - 1]));
            Mob m = (Mob) one(type);
            // The offhand assertion expects a different result for tier 1 than for the higher
            // tiers.
            assertEquals(tier > 1, !m.m_6844_(net.minecraft.world.entity.EquipmentSlot.OFFHAND).m_41619_(), type);
            // Waits up to 400 ticks until m_5448_ returns the player and any saved key starting
            // with "CD_" holds a positive int.
            tickUntil(() -> m.m_5448_() == Main.player && data(m).m_128431_().stream().anyMatch(k -> k.startsWith("CD_") && data(m).m_128451_(k) > 0), 400);
            // Tier 1 must save the key SorcererSpellTicks, while the higher tiers must save
            // CastingTime.
            assertTrue(data(m).m_128441_(tier == 1 ? "SorcererSpellTicks" : "CastingTime"), type);
            m.m_146870_();
        }
    }

    @Test
    void servantTakesTierStatsAndBookLoadout() throws Exception {
        Main.boot();
        // Built directly from the entity type registry rather than by command, so setTier and
        // loadFromBookInventory run before the servant is in the level.
        CustomWizardServant s = (CustomWizardServant) BuiltInRegistries.ENTITY_TYPE.m_7745_(new ResourceLocation("goety_arcane:custom_wizard_servant")).m_20615_(Main.player.m_284548_());
        s.setTier(6);
        assertEquals(125, s.m_21133_(Attributes.f_22276_));
        assertEquals(10, s.m_21133_(Attributes.f_22284_));
        List<ItemStack> slots = new java.util.ArrayList<>();
        // Thirty-four slots, the same count the book stores under BookItems. Slot 0 holds the
        // staff and slot 31 the ability focus.
        for (int i = 0; i < 34; i++) slots.add(ItemStack.f_41583_);
        slots.set(0, new ItemStack(BuiltInRegistries.ITEM.m_7745_(new ResourceLocation("goety:wind_staff"))));
        slots.set(31, new ItemStack(BuiltInRegistries.ITEM.m_7745_(new ResourceLocation("goety_arcane:grave_wind_focus"))));
        s.loadFromBookInventory(slots);
        CompoundTag tag = data(s);
        // The tier is saved under "Tier2". The loadout is saved under "BookSlots" as a list of
        // compound tags (type 10), one entry per slot.
        assertEquals(6, tag.m_128451_("Tier2"));
        ListTag saved = tag.m_128437_("BookSlots", 10);
        assertEquals(34, saved.size());
        assertEquals("goety:wind_staff", saved.m_128728_(0).m_128461_("id"));
        // Placed at z 5.5, the same z as the sorcerer summoned next, then added to the level so it
        // can tick.
        s.m_6034_(0.5, 65, 5.5);
        Main.player.m_284548_().m_7967_(s);
        x("summon goety_arcane:arcane_sorcerer 4.5 65 5.5");
        // The target is set by hand, so the servant does not have to find the sorcerer itself.
        s.m_6710_((LivingEntity) one("goety_arcane:arcane_sorcerer"));
        // ability slot 31 (the grid is empty): updraft blasts once its timer runs out
        tickUntil(() -> !all("goety:updraft_blast").isEmpty(), 300);
    }

    @Test
    void sustainedHitsLaunchOnceThenCountAfreshAndAnOldHurtIsNoneAfterReload() throws Exception {
        Main.boot();
        // Covers the three highest sorcerer tiers and the servant.
        for (String type : List.of("goety_arcane:arcane_sorcerer_4", "goety_arcane:arcane_sorcerer_5", "goety_arcane:arcane_sorcerer_6", "goety_arcane:custom_wizard_servant")) {
            x("summon " + type + " 20.5 65 0.5");
            Entity m = one(type);
            // hit every tick for 100 ticks: one launch at 80, then the count starts afresh
            for (int i = 0; i < 100; i++) { x("damage " + m.m_19879_() + " 0.5"); x("tick"); }
            // After 100 hits with a launch at 80, the count restarts and reaches about 100 − 80 =
            // 20, which stays below 80.
            assertTrue(data(m).m_128451_("SustDmg") < 80, type);
            // hurt late in its life, saved 30 ticks later and reloaded: its tick count restarts, nothing hurts it
            x("tick 200");
            x("damage " + m.m_19879_() + " 0.5");
            x("tick 30");
            // The copy is a new entity of the same type, loaded from the original's saved data.
            // The original is discarded before the copy joins the level, so one entity of the type
            // remains.
            Entity copy = m.m_6095_().m_20615_(m.m_9236_());
            copy.m_20258_(data(m));
            m.m_146870_();
            Main.player.m_284548_().m_7967_(copy);
            x("tick 100");
            // After 100 ticks with no new damage, the reloaded copy must report SustDmg 0.
            assertEquals(0, data(copy).m_128451_("SustDmg"), type);
            copy.m_146870_();
        }
    }

    @Test
    void servantInLavaCastsItsReactiveSpellOnItsCooldown() throws Exception {
        Main.boot();
        x("summon goety_arcane:custom_wizard_servant 20.5 65 20.5");
        CustomWizardServant s = (CustomWizardServant) one("goety_arcane:custom_wizard_servant");
        // Only slot 33, the reactive slot, is filled.
        List<ItemStack> slots = new java.util.ArrayList<>(java.util.Collections.nCopies(34, ItemStack.f_41583_));
        slots.set(33, new ItemStack(BuiltInRegistries.ITEM.m_7745_(new ResourceLocation("goety_arcane:shock_blast_focus"))));
        s.loadFromBookInventory(slots);
        // Lava is placed in the servant's own block at 20 65 20.
        x("setblock 20 65 20 minecraft:lava");
        // its reactive cooldown (under 80 ticks at first, 120 after a cast) runs out once in 150 ticks: one cast of three blasts
        java.util.Set<Entity> blasts = new java.util.HashSet<>();
        // Gathers blasts into a set on every tick, so a blast that lives many ticks counts once,
        // and the three must be distinct entities.
        for (int i = 0; i < 150; i++) { x("tick"); blasts.addAll(all("goety_arcane:shock_blast")); }
        assertEquals(3, blasts.size());
    }

    @Test
    void testBookMenuSavesAndReloadsItsSlots() throws Exception {
        Main.boot();
        x("give goety_arcane:test_book_2");
        for (String i : new String[]{"goety:wind_staff", "goety_arcane:wind_cascade_focus", "goety_arcane:shock_blast_focus"}) x("give " + i);
        String opened = x("use");
        // The "use" output has to name the opened screen for the test book.
        assertTrue(opened.contains("[screen] TestBookScreen for goety_arcane:test_book"), opened);
        // Each slot accepts only its own kind of item: slot 3 refuses the staff and slot 0 refuses
        // the focus, and the swapped placements below are accepted.
        assertTrue(x("menu put 3 goety:wind_staff").contains("refused"));
        assertTrue(x("menu put 0 goety_arcane:wind_cascade_focus").contains("refused"));
        x("menu put 0 goety:wind_staff");
        x("menu put 3 goety_arcane:wind_cascade_focus");
        x("menu put 33 goety_arcane:shock_blast_focus");
        x("menu close");
        // Closing the menu writes all 34 slots into the held book's BookItems list.
        ListTag items = Main.player.m_21205_().m_41783_().m_128437_("BookItems", 10);
        assertEquals(34, items.size());
        assertEquals("goety_arcane:shock_blast_focus", items.m_128728_(33).m_128461_("id"));
        x("use");
        // Reopening the book and listing the menu shows the saved items back in slots 0 and 3.
        String shown = x("menu");
        assertTrue(shown.contains("slot 0: 1 goety:wind_staff") && shown.contains("slot 3: 1 goety_arcane:wind_cascade_focus"), shown);
    }

    @Test
    void testBookMenuSavesIntoTheBookAfterItIsSwappedToTheOffHand() throws Exception {
        Main.boot();
        // Slot 3 starts with the wind cascade focus.
        fillBook(2, "3", "goety_arcane:wind_cascade_focus");
        x("give goety_arcane:shock_blast_focus");
        x("use");
        x("menu take 3");
        x("menu put 4 goety_arcane:shock_blast_focus");
        // The swap happens while the menu is still open, so the save on "menu close" has to reach
        // the book at its new place.
        x("swap");
        x("menu close");
        // Reads the book through m_21206_ rather than m_21205_. Slot 3 must now be minecraft:air
        // and slot 4 the shock blast focus.
        ListTag items = Main.player.m_21206_().m_41783_().m_128437_("BookItems", 10);
        assertEquals("minecraft:air", items.m_128728_(3).m_128461_("id"));
        assertEquals("goety_arcane:shock_blast_focus", items.m_128728_(4).m_128461_("id"));
    }

    @Test
    void bookGridColumnsBecomeTheServantsSpellColumns() throws Exception {
        Main.boot();
        // row 0 and row 1 of grid column 0: both in the servant's column 0
        fillBook(4, "3", "goety_arcane:wind_cascade_focus", "10", "goety_arcane:shock_blast_focus");
        // Placing the pedestal and using the book on it creates the servant, loaded from the book
        // slots filled above.
        x("setblock 2 65 2 goety:pedestal");
        x("useon 2 65 2");
        Entity s = one("goety_arcane:custom_wizard_servant");
        // Waits until SpellCooldowns2 holds two keys. They must be exactly "0_0" and "0_1", one
        // for each focus.
        tickUntil(() -> data(s).m_128469_("SpellCooldowns2").m_128431_().size() == 2, 200);
        assertEquals(java.util.Set.of("0_0", "0_1"), data(s).m_128469_("SpellCooldowns2").m_128431_());
        x("kill " + s.m_19879_());
    }

    @Test
    void arenaBattleEndsWhenTheOpponentDies() throws Exception {
        Main.boot();
        // The staff goes in slot 0 and the focus in slot 3, the slot the end of the test checks is
        // still filled.
        fillBook(1, "0", "goety:wind_staff", "3", "goety_arcane:wind_cascade_focus");
        // Both output checks guard the setup: the pedestal must create a block entity, and the use
        // must be taken up by an event.
        assertTrue(x("setblock 2 65 2 goety:pedestal").contains("block entity"));
        assertTrue(x("useon 2 65 2").contains("handled by an event"));
        CustomWizardServant s = (CustomWizardServant) one("goety_arcane:custom_wizard_servant");
        Mob o = (Mob) one("goety_arcane:arcane_sorcerer");
        // Servant and sorcerer must target each other, and the servant's true owner must be the
        // player.
        assertTrue(s.m_5448_() == o && o.m_5448_() == s && s.getTrueOwner() == Main.player);
        assertTrue(Main.player.m_5833_() && Main.player.m_8954_() == s);
        // While the battle runs, the book sits on the pedestal and the player's main hand stack
        // reports m_41619_ as true.
        assertTrue(onPedestal().m_41720_() instanceof com.example.goety_arcane.item.TestBookItem);
        assertTrue(Main.player.m_21205_().m_41619_());
        // Killing the opponent ends the battle at once. The servant is gone, the book returns with
        // slot 3 intact, the pedestal is empty, and the player's m_8954_ points back at the
        // player.
        x("kill " + o.m_19879_());
        assertTrue(s.m_213877_());
        assertEquals("goety_arcane:wind_cascade_focus", Main.player.m_21205_().m_41783_().m_128437_("BookItems", 10).m_128728_(3).m_128461_("id"));
        assertTrue(onPedestal().m_41619_());
        assertFalse(Main.player.m_5833_());
        assertEquals(Main.player, Main.player.m_8954_());
        assertEquals(66, Main.player.m_20186_());
    }

    @Test
    void arenaServantDeathTimeoutLeavingAndFullArena() throws Exception {
        Main.boot();
        x("give goety_arcane:test_book_2");
        x("setblock 2 65 2 goety:pedestal");
        // A sorcerer already standing near the pedestal makes the arena invalid.
        x("summon goety_arcane:arcane_sorcerer 6.5 65 6.5");
        String refused = x("useon 2 65 2");
        // The refusal carries the message key and no "handled" text, and no servant spawns while
        // the pedestal stays empty.
        assertTrue(refused.contains("message.goety_arcane.invalid_arena") && !refused.contains("handled"), refused);
        assertTrue(all("goety_arcane:custom_wizard_servant").isEmpty() && onPedestal().m_41619_());
        // Removing the blocking sorcerer lets the next use start a battle.
        x("kill " + one("goety_arcane:arcane_sorcerer").m_19879_());
        // servant dies: opponent removed, a fresh servant for the player
        x("useon 2 65 2");
        Entity first = one("goety_arcane:custom_wizard_servant");
        x("kill " + first.m_19879_());
        // A tier-2 book fights an arcane_sorcerer_2, and that opponent must be gone once the
        // servant dies.
        assertTrue(all("goety_arcane:arcane_sorcerer_2").isEmpty());
        // The replacement servant is any live servant other than the killed one.
        CustomWizardServant fresh = (CustomWizardServant) all("goety_arcane:custom_wizard_servant").stream().filter(e -> e != first).findFirst().orElseThrow();
        assertEquals(Main.player, fresh.getTrueOwner());
        assertTrue(onPedestal().m_41619_() && !Main.player.m_5833_());
        fresh.m_146870_();
        // timeout: the opponent goes, the player gets one servant back in place of the fighting one
        x("give goety_arcane:test_book_2");
        x("hold 0");
        x("useon 2 65 2");
        assertTrue(Main.player.m_5833_());
        // Runs 6000 ticks so the battle reaches its time limit.
        x("tick 6000");
        assertTrue(all("goety_arcane:arcane_sorcerer_2").isEmpty() && !Main.player.m_5833_() && onPedestal().m_41619_());
        assertEquals(Main.player, ((CustomWizardServant) one("goety_arcane:custom_wizard_servant")).getTrueOwner());
        // Clears the returned servant so the next scenario can count its own.
        all("goety_arcane:custom_wizard_servant").forEach(Entity::m_146870_);
        // the player leaves: both fighters removed, the pedestal cleared, the book back and the player out of spectator
        x("give goety_arcane:test_book_2");
        x("useon 2 65 2");
        // The logout output must report that the player left, and one more tick lets the battle
        // clean-up run.
        assertTrue(x("logout").contains("left the game"));
        x("tick");
        assertTrue(all("goety_arcane:custom_wizard_servant").isEmpty() && all("goety_arcane:arcane_sorcerer_2").isEmpty() && onPedestal().m_41619_());
        assertTrue(!Main.player.m_5833_() && Main.player.m_21205_().m_41720_() instanceof com.example.goety_arcane.item.TestBookItem);
    }

    @Test
    void abyssSentinelFromItsEggJetsAHostileTarget() throws Exception {
        Main.boot();
        x("give goety_arcane:abyss_sentinel_spawn_egg");
        // Uses the egg on the block at y 64, one below the level where the other tests summon.
        x("useon 3 64 0");
        Mob sentinel = (Mob) one("goety_arcane:abyss_sentinel");
        // The sentinel's true owner, read through IOwned, must be the player who used the egg.
        assertEquals(Main.player, ((com.Polarice3.Goety.api.entities.IOwned) sentinel).getTrueOwner());
        x("summon goety_arcane:arcane_sorcerer 6.5 65 0.5");
        LivingEntity enemy = (LivingEntity) one("goety_arcane:arcane_sorcerer");
        // Attacking the enemy gives the sentinel a hostile target to pick up.
        x("attack " + enemy.m_19879_());
        float before = enemy.m_21223_();
        // Passes once the sentinel targets the enemy and the enemy's health has fallen at least 8
        // below its reading before the attack, within 100 ticks.
        tickUntil(() -> sentinel.m_5448_() == enemy && enemy.m_21223_() <= before - 8, 100);
    }
}
