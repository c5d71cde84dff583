/*
 * Drives a headless server through text commands to test a wind boss, its servant and clone, a
 * summon scroll, three wind-staff foci and the boss bar drawing. Each test first calls
 * Main.boot(), then issues commands through StormTest.run or Main.execute and reads results from
 * command output, the level's entity list and the tag each entity gives from m_20240_. tickUntil
 * steps the world until a condition holds. anyCooldown stands in for "has cast", since the tests
 * treat a positive cooldown key as proof of a cast. cast equips a staff and focus, and dummy
 * spawns a target to hit.
 */
package com.example.goety_arcane;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.projectiles.Cyclone;
import com.Polarice3.Goety.common.entities.projectiles.SpellLightningBolt;
import com.Polarice3.Goety.common.entities.util.UpdraftBlast;
import com.example.goety_arcane.entity.GraveWindSkull;
import com.example.goety_arcane.entity.ModEntities;
import com.example.goety_arcane.entity.WhisperGhast;
import com.example.goety_arcane.entity.WindBlessed;
import com.example.goety_arcane.entity.WindBlessedClone;
import com.example.goety_arcane.entity.WindBlessedServant;
import com.example.goety_arcane.entity.WindSoulBolt;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static com.example.goety_arcane.StormTest.all;
import static com.example.goety_arcane.StormTest.one;
import static com.example.goety_arcane.StormTest.run;
import static org.junit.jupiter.api.Assertions.*;

class WindTest {

    /**
     * Runs at most cap ticks and stops as soon as done holds, then asserts done with the message
     * what. A condition that is already true runs zero ticks, and one still false after cap ticks
     * fails the test instead of looping on.
     */
    static void tickUntil(int cap, BooleanSupplier done, String what) {
        for (int i = 0; i < cap && !done.getAsBoolean(); i++) Main.execute("tick");
        assertTrue(done.getAsBoolean(), what);
    }

    /**
     * True when some key in the tag that m_20240_ fills for e starts with prefix and reads above
     * zero. A prefix such as "CD_LAUNCH" matches that exact key and also any longer key that
     * begins with it.
     */
    static boolean anyCooldown(Entity e, String prefix) {
        CompoundTag tag = e.m_20240_(new CompoundTag());
        return tag.m_128431_().stream().anyMatch(k -> k.startsWith(prefix) && tag.m_128451_(k) > 0);
    }

    /** Casts FOCUS through a fresh wind staff: focus into the off hand, staff in hand, used for TICKS. */
    static String cast(String focus, int ticks) {
        // Returns the joined output of all six commands, so callers can search it for spell
        // messages.
        return run("give goety:wind_staff", "give " + focus, "hold 1", "swap", "hold 0", "use " + ticks);
    }

    /**
     * Returns the first poison_quill_vine in the level, found by a substring of its type's text.
     * If the world already held one, that older one may come back instead of the new one.
     * orElseThrow fails the test when none exists.
     */
    static LivingEntity dummy(String pos) {
        run("summon goety:poison_quill_vine " + pos);
        return (LivingEntity) Main.server.m_129783_().m_8583_().stream().filter(e -> e.m_6095_().toString().contains("poison_quill_vine")).findFirst().orElseThrow();
    }

    @Test
    void windBlessedBossHasItsStatsBossEventAndCastsAtThePlayer() throws Exception {
        Main.boot();
        // The summon output shows current/max, so "120.0/120.0" checks both the maximum and a
        // full-health spawn.
        assertTrue(run("summon goety_arcane:wind_blessed").contains("health 120.0/120.0"));
        WindBlessed boss = one(WindBlessed.class);
        // The values pair with attrs by index, and each is compared within 1e-6.
        double[] stats = {15, 10, 0.32, 48, 6, 0.3};
        var attrs = List.of(Attributes.f_22284_, Attributes.f_22285_, Attributes.f_22279_, Attributes.f_22277_, Attributes.f_22281_, Attributes.f_22278_);
        for (int i = 0; i < attrs.size(); i++) assertEquals(stats[i], boss.m_21133_(attrs.get(i)), 1e-6);
        // 100 ticks is the bound for the boss to pick the player and to set any CD_ cooldown.
        tickUntil(100, () -> boss.m_5448_() == Main.player && anyCooldown(boss, "CD_"), "boss targets the player and casts");
        // The id read through BOSS_EVENT_ID is matched as a string against each active event's
        // m_18860_, and orElseThrow fails when no event matches.
        String id = boss.m_20088_().m_135370_(WindBlessed.BOSS_EVENT_ID);
        ServerBossEvent event = ServerBossEvent.ACTIVE.stream().filter(b -> b.m_18860_().toString().equals(id)).findFirst().orElseThrow();
        assertTrue(event.m_8324_().contains(Main.player));
        assertTrue(run("data " + boss.m_19879_()).contains("CD_GUST_FRONT:"));
    }

    @Test
    void belowHalfHealthTheBossRunsItsSpecialPhaseThenPhase2() throws Exception {
        Main.boot();
        Main.player.m_21051_(Attributes.f_22276_).m_22100_(1000);
        Main.player.m_21153_(1000);
        run("summon goety_arcane:wind_blessed", "tick 20");
        WindBlessed boss = one(WindBlessed.class);
        // 61 damage on 120 health leaves 59, just under half (60), which should push the boss
        // below the threshold in the test name.
        run("damage " + boss.m_19879_() + " 61");
        tickUntil(100, boss::isInSpecialPhase, "special phase starts");
        assertTrue(boss.m_21023_(MobEffects.f_19606_) && boss.m_21023_(GoetyEffects.SHIELDING.get()));
        // Entity classes are collected over all 120 ticks because the spell entities may live only
        // briefly, and a single tick's snapshot could miss one of the three.
        Set<Class<?>> seen = new HashSet<>();
        for (int i = 0; i < 120; i++) {
            Main.execute("tick");
            Main.server.m_129783_().m_8583_().forEach(e -> seen.add(e.getClass()));
        }
        assertTrue(seen.containsAll(Set.of(UpdraftBlast.class, SpellLightningBolt.class, Cyclone.class)), seen.toString());
        // The same effect checked on entering the phase must report 3 from m_19564_ by this point.
        assertEquals(3, boss.m_21124_(MobEffects.f_19606_).m_19564_());
        // Phase2 is read from the saved tag only once the phase has ended, up to 300 ticks later.
        tickUntil(300, () -> !boss.isInSpecialPhase(), "special phase ends");
        assertTrue(boss.m_20240_(new CompoundTag()).m_128471_("Phase2"));
        // The test expects CHARGED only one tick after Phase2 shows, not on the same tick.
        run("tick");
        assertTrue(boss.m_21023_(GoetyEffects.CHARGED.get()));
    }

    @Test
    void aSavedAndLoadedBossKeepsItsState() throws Exception {
        Main.boot();
        run("summon goety_arcane:wind_blessed", "tick 30");
        WindBlessed boss = one(WindBlessed.class);
        // Phase2 and a CD_THUNDERBOLT of 123 are written into the tag before loading, so the round
        // trip is checked on set values and not only on defaults.
        CompoundTag saved = boss.m_20240_(new CompoundTag());
        saved.m_128379_("Phase2", true);
        saved.m_128405_("CD_THUNDERBOLT", 123);
        WindBlessed loaded = ModEntities.WIND_BLESSED.get().m_20615_(Main.server.m_129783_());
        loaded.m_20258_(saved);
        CompoundTag again = loaded.m_20240_(new CompoundTag());
        // Checks every key of saved against the reloaded tag. Keys that exist only in again are
        // not checked.
        for (String k : saved.m_128431_()) assertEquals(saved.m_128423_(k), again.m_128423_(k), k);
        // At least 17 separate CD_ keys must be saved.
        assertTrue(saved.m_128431_().stream().filter(k -> k.startsWith("CD_")).count() >= 17);
    }

    @Test
    void servantFromItsEggFightsForThePlayerAndTheCloneVanishes() throws Exception {
        Main.boot();
        run("give goety_arcane:wind_blessed_servant_spawn_egg", "useon 3 64 0");
        WindBlessedServant servant = one(WindBlessedServant.class);
        assertSame(Main.player, servant.getTrueOwner());
        LivingEntity foe = dummy("0.5 65 9.5");
        // The servant must answer the player's attack on the foe. Its cooldown keys use the SCD_
        // prefix, not the boss's CD_.
        run("attack " + foe.m_19879_());
        tickUntil(100, () -> servant.m_5448_() == foe && anyCooldown(servant, "SCD_"), "servant targets the foe and casts");

        // After 39 ticks the clone must still be present by m_213877_, and after one more tick it
        // must be gone, which pins its vanishing to the 40th tick after the summon.
        run("summon goety_arcane:wind_blessed_clone", "tick 39");
        WindBlessedClone clone = one(WindBlessedClone.class);
        assertFalse(clone.m_213877_());
        run("tick");
        assertTrue(clone.m_213877_());
    }

    @Test
    void bossAndServantLaunchOverAGapInTheirWayInsteadOfWalkingIn() throws Exception {
        Main.boot();
        // Removes an eight-block strip at x 14, z from -3 to 4, on layer y 64, across the path of
        // the boss summoned at x 18.5.
        for (int i = -3; i <= 4; i++) run("setblock 14 64 " + i + " minecraft:air");
        run("summon goety_arcane:wind_blessed 18.5 65 0.5");
        WindBlessed boss = one(WindBlessed.class);
        tickUntil(60, () -> anyCooldown(boss, "CD_LAUNCH"), "the boss launches at the gap");
        // m_20186_ must still equal 65.0, the height it was summoned at, so the boss crossed the
        // gap rather than dropping in.
        assertEquals(65.0, boss.m_20186_(), 1e-6);

        Main.boot();
        // The servant half uses a new gap along z 7 for x from -3 to 4, lying between the servant
        // placed near z 3 and the target at z 22.5.
        for (int i = -3; i <= 4; i++) run("setblock " + i + " 64 7 minecraft:air");
        run("give goety_arcane:wind_blessed_servant_spawn_egg", "useon 0 64 3");
        WindBlessedServant servant = one(WindBlessedServant.class);
        run("attack " + dummy("0.5 65 22.5").m_19879_());
        tickUntil(60, () -> anyCooldown(servant, "SCD_LAUNCH"), "the servant launches at the gap");
        assertEquals(65.0, servant.m_20186_(), 1e-6);
    }

    @Test
    void bossAndServantLaunchAwayWhenTheirTargetVanishes() throws Exception {
        Main.boot();
        run("summon goety_arcane:wind_blessed");
        WindBlessed boss = one(WindBlessed.class);
        tickUntil(100, () -> boss.m_5448_() == Main.player, "the boss targets the player");
        // Moving the player 100 blocks away must clear the boss's target within a single tick.
        run("tp 0.5 65 100.5", "tick");
        assertNull(boss.m_5448_());
        tickUntil(60, () -> anyCooldown(boss, "CD_LAUNCH"), "the boss launches away");

        Main.boot();
        run("give goety_arcane:wind_blessed_servant_spawn_egg", "useon 3 64 0", "summon goety_arcane:wind_blessed_clone 0.5 65 9.5");
        WindBlessedServant servant = one(WindBlessedServant.class);
        WindBlessedClone clone = one(WindBlessedClone.class);
        run("attack " + clone.m_19879_(), "tick");
        assertSame(clone, servant.m_5448_());
        // No launch may happen before the clone vanishes. The launch must then come within 60 more
        // ticks, so it follows the target's loss and not the attack itself.
        tickUntil(60, clone::m_213877_, "the clone vanishes");
        assertFalse(anyCooldown(servant, "SCD_LAUNCH"));
        tickUntil(60, () -> anyCooldown(servant, "SCD_LAUNCH"), "the servant launches away");
    }

    @Test
    void summonScrollWorksOnlyHighUp() throws Exception {
        Main.boot();
        // At the starting height the scroll must report the failure key, spawn no boss and leave
        // the held stack non-empty.
        String low = run("give goety_arcane:wind_blessed_summon_scroll", "use 30");
        assertTrue(low.contains("info.goety_arcane.wind_scroll.failure"));
        assertTrue(all(WindBlessed.class).isEmpty());
        assertFalse(Main.player.m_21205_().m_41619_());
        // Standing on stone at y 94, with the player at y 95, the scroll must place the boss at or
        // above 95 and use up the stack.
        run("setblock 0 94 0 minecraft:stone", "tp 0.5 95 0.5", "use 30");
        assertTrue(one(WindBlessed.class).m_20186_() >= 95);
        assertTrue(Main.player.m_21205_().m_41619_());
    }

    @Test
    void windCascadeFocusSendsThreeUpdraftLines() throws Exception {
        Main.boot();
        LivingEntity foe = dummy("0.5 65 6.5");
        cast("goety_arcane:wind_cascade_focus", 20);
        // The first step must show within 10 ticks and hold exactly three UpdraftBlast at once,
        // one for each line.
        tickUntil(10, () -> !all(UpdraftBlast.class).isEmpty(), "first updraft step");
        assertEquals(3, all(UpdraftBlast.class).size());
        run("tick 30");
        assertTrue(foe.m_21223_() < 20);
    }

    @Test
    void whisperGhastFocusSummonsOwnedGhastsThatShootWindSoulBolts() throws Exception {
        Main.boot();
        // 80 ticks of use must leave exactly two ghasts, each owned by the player and carrying
        // both limitedLifespan and isWindStaff.
        cast("goety_arcane:whisper_ghast_focus", 80);
        List<WhisperGhast> ghasts = all(WhisperGhast.class);
        assertEquals(2, ghasts.size());
        for (WhisperGhast g : ghasts) assertTrue(g.getTrueOwner() == Main.player && g.limitedLifespan && g.isWindStaff());
        LivingEntity foe = dummy("0.5 65 9.5");
        run("attack " + foe.m_19879_());
        // A bolt must appear within 60 ticks, and the foe's m_21223_ must then fall below 19
        // within 40 more ticks.
        tickUntil(60, () -> !all(WindSoulBolt.class).isEmpty(), "a ghast fires");
        tickUntil(40, () -> foe.m_21223_() < 19, "the bolt hurts the target");
    }

    @Test
    void graveWindFocusFiresThreeExplodingSkullsWithAWindStaff() throws Exception {
        Main.boot();
        LivingEntity foe = dummy("0.5 65 6.5");
        // Twelve ticks of use must yield three skulls at once, and all three must be gone within
        // 30 ticks.
        cast("goety_arcane:grave_wind_focus", 12);
        assertEquals(3, all(GraveWindSkull.class).size());
        tickUntil(30, () -> all(GraveWindSkull.class).isEmpty(), "skulls hit");
        assertTrue(foe.m_21223_() < 20);
    }

    @Test
    void bossBarIsDrawnInPlaceOfTheVanillaOneAndTurnsGold() throws Exception {
        Main.boot();
        run("summon goety_arcane:wind_blessed", "tick");
        String frame = run("render");
        // Goety's drawing shows as the 'Wind Favored' text plus QUADS, and there must be no
        // vanilla "bossbar " line.
        assertTrue(frame.contains("text 'Wind Favored'") && frame.contains("draw QUADS"), frame);
        assertFalse(frame.contains("bossbar "), frame);
        run("damage " + one(WindBlessed.class).m_19879_() + " 61", "tick");
        // Damage leaves 59 of 120 health. Frames are rendered up to 60 times until the gold colour
        // ffffd700 shows, since the change may take a few ticks.
        for (int i = 0; i < 60 && !frame.contains("blend color=ffffd700"); i++) frame = run("render");
        assertTrue(frame.contains("draw QUADS position_color blend color=ffffd700"), frame);
    }
}
