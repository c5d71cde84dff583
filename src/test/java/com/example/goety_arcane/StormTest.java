/*
 * Exercises the storm boss and its summoning, StormArrow hits, the suffering bow and its altar
 * ritual, the shock spells, bouncy blazes, the shock damned and the boss's render output. Commands
 * go through Main.execute, as in the arena tests, but entities are found by Java class. Here
 * tickUntil refills health before every tick, summon reads the new entity's numeric id from the
 * command output, and cast loads a staff with a focus before using it. Several tests call
 * Main.boot more than once and run a separate scenario after each call.
 */
package com.example.goety_arcane;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.projectiles.BouncyBubble;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.utils.WandUtil;
import com.example.goety_arcane.effect.ModEffects;
import com.example.goety_arcane.entity.*;
import com.example.goety_arcane.item.SufferingBowItem;
import com.example.goety_arcane.magic.spells.BouncyBlazeSpell;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class StormTest {

    /**
     * Runs the lines in order and joins their outputs, so one contains check can span several
     * commands.
     */
    static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String l : lines) out.append(Main.execute(l));
        return out.toString();
    }

    static <T> List<T> all(Class<T> c) {
        // isInstance also matches subclasses of c. Entities for which m_213877_ returns true are
        // left out.
        return Main.server.m_129783_().m_8583_().stream().filter(e -> c.isInstance(e) && !e.m_213877_()).map(c::cast).collect(Collectors.toList());
    }

    static <T> T one(Class<T> c) {
        List<T> l = all(c);
        // Fails with the class name when zero or several live entities match.
        assertEquals(1, l.size(), c.getSimpleName());
        return l.get(0);
    }

    /** Ticks until done (at most cap ticks), keeping the player and the given mobs alive. */
    static void tickUntil(int cap, BooleanSupplier done, String what, LivingEntity... keep) {
        for (int i = 0; i < cap && !done.getAsBoolean(); i++) {
            // Health is reset before every tick, so a long wait such as 1500 ticks cannot end
            // early because the player or a kept mob dies.
            Main.player.m_21153_(20);
            for (LivingEntity e : keep) e.m_21153_(e.m_21233_());
            Main.execute("tick");
        }
        assertTrue(done.getAsBoolean(), what);
    }

    static LivingEntity summon(String type, String pos) {
        String out = run("summon " + type + " " + pos);
        // Takes the digits between the first '#' and the next space, so an output holding "#42 "
        // yields 42. Output without that pattern makes this parsing fail.
        int id = Integer.parseInt(out.substring(out.indexOf('#') + 1, out.indexOf(' ', out.indexOf('#'))));
        // The parsed id is looked up again in the same level, so the caller gets the live entity
        // and not a copy.
        return (LivingEntity) Main.server.m_129783_().m_6815_(id);
    }

    static String cast(String staff, String focus, int ticks) {
        // The staff lands in slot 0 and the focus in slot 1. The swap runs while slot 1 is held,
        // then slot 0 is selected and used for the given number of ticks.
        return run("give " + staff, "give " + focus, "souls 1000", "hold 1", "swap", "hold 0", "use " + ticks);
    }

    /** Puts the arrow 1.5 blocks in front of the target, flying into it, and lets it land. */
    static void hit(StormArrow a, LivingEntity target) {
        // The arrow starts 1.5 blocks on the target's negative-z side at half its height and moves
        // +z at 1 block per tick, so it reaches the target within the two ticks run below.
        a.m_6034_(target.m_20185_(), target.m_20227_(0.5), target.m_20189_() - 1.5);
        a.m_20256_(new Vec3(0, 0, 1));
        a.m_36762_(false);
        // Set to 0 so the hit lands even if the target was struck just before.
        target.f_19802_ = 0;
        Main.server.m_129783_().m_7967_(a);
        run("tick 2");
    }

    @Test
    void summoningBringsTheBossWithRightWeatherWhenThunderingAndVanishesOnPeaceful() throws Exception {
        Main.boot();
        run("summon goety_arcane:summon_storm_boss");
        // The summon message must not appear during the first 149 ticks and must appear on tick
        // 150.
        assertFalse(run("tick 149").contains("info.goety_arcane.storm.summon"));
        assertTrue(run("tick 1").contains("[chat] Dev (action bar): info.goety_arcane.storm.summon"));
        run("tick 300");
        assertTrue(all(SummonStormBoss.class).isEmpty());
        // Outside thunder the boss spawns without its right-weather state and with 320 max health.
        // In thunder it gets 720, shown below.
        assertFalse(one(StormBoss.class).isRightWeather());
        assertEquals(320, one(StormBoss.class).m_21233_(), 1e-3);

        Main.boot();
        run("weather thunder", "summon goety_arcane:summon_storm_boss", "tick 450");
        StormBoss boss = one(StormBoss.class);
        assertTrue(boss.isRightWeather());
        assertEquals(720, boss.m_21223_(), 1e-3);
        assertEquals(720, boss.m_21233_(), 1e-3);

        Main.boot();
        // On peaceful the summoning entity is gone after one tick and no boss ever spawns.
        run("difficulty peaceful", "summon goety_arcane:summon_storm_boss", "tick 1");
        assertTrue(all(SummonStormBoss.class).isEmpty());
        run("tick 450");
        assertTrue(all(StormBoss.class).isEmpty());
    }

    @Test
    void stormBossShootsEmpoweredStormArrowsSummonsBlazesAndEntersItsSecondPhase() throws Exception {
        Main.boot();
        run("summon goety_arcane:storm_boss");
        StormBoss boss = one(StormBoss.class);
        tickUntil(60, () -> !all(StormArrow.class).isEmpty(), "the boss shoots a storm arrow");
        // The boss stores its boss event id as a string in synced data, and the matching active
        // event must include the player.
        String id = boss.m_20088_().m_135370_(StormBoss.BOSS_EVENT_ID);
        ServerBossEvent event = ServerBossEvent.ACTIVE.stream().filter(b -> b.m_18860_().toString().equals(id)).findFirst().orElseThrow();
        assertSame(boss, all(StormArrow.class).get(0).m_19749_());
        assertTrue(event.m_8324_().contains(Main.player));
        tickUntil(150, () -> all(BouncyBlaze.class).stream().anyMatch(b -> b.getTrueOwner() == boss), "the boss summons bouncy blazes");

        // Right weather with health 100 of 720 must switch on the second phase and the monolith
        // power.
        boss.setRightWeather(true);
        boss.m_21153_(100);
        all(StormArrow.class).forEach(Entity::m_146870_);
        tickUntil(40, () -> !all(StormArrow.class).isEmpty(), "the boss shoots again");
        StormArrow a = all(StormArrow.class).get(0);
        assertTrue(a.awakened && a.boltFlags[0] && a.boltFlags[3]);
        // The empowered arrow lasts 4 + 6 + 2 + 2 + 16 × 4 = 78 ticks.
        assertEquals(4 + 6 + 2 + 2 + 16 * 4, a.durationTicks);
        assertTrue(boss.isSecondPhase() && boss.isMonolithPower());
        // The bar's progress tracks health over 720, here 100 / 720 ≈ 0.139.
        assertEquals(100 / 720F, event.m_142717_(), 1e-3);
    }

    @Test
    void stormBossHitsAPlayerTwelveBlocksAwayAndItsBlazesDoNotTurnOnIt() throws Exception {
        Main.boot();
        LivingEntity boss = summon("goety_arcane:storm_boss", "12.5 65 0.5");
        // Damaging the boss from 12 blocks away makes it fight. The player must lose health within
        // 140 ticks.
        run("damage " + boss.m_19879_() + " 20", "tick 140");
        assertTrue(Main.player.m_21223_() < 20, "the no-gravity arrows fly straight at the player");
        BouncyBlaze bb = one(BouncyBlaze.class);
        bb.f_19802_ = 0;
        // The blaze is hurt by a damage source built from its owner. Five ticks later its target
        // must not be the boss.
        assertTrue(bb.m_6469_(boss.m_269291_().m_269333_(boss), 1.0F));
        run("tick 5");
        assertNotSame(boss, bb.m_5448_(), "hurt by its owner, it does not turn on it");
    }

    @Test
    void litLettersFollowTheBarFormulaAndNetherWindCutsTheDamage() throws Exception {
        Main.boot();
        run("summon goety_arcane:storm_boss");
        StormBoss boss = one(StormBoss.class);
        boss.setRightWeather(true);
        // Pairs of boss health and expected lit letters. The count steps up between 678 and 677,
        // again between 637 and 636, and reaches 10 at 300 and 17 at 20.
        int[][] points = {{720, 0}, {678, 0}, {677, 1}, {637, 1}, {636, 2}, {300, 10}, {20, 17}};
        for (int[] p : points) {
            boss.m_21153_(p[0]);
            assertEquals(p[1], boss.getLitLetterCount(), "health " + p[0]);
        }
        boss.m_21153_(600);
        run("damage " + boss.m_19879_() + " 10");
        // Without nether wind, 10 damage takes the full 10: 600 becomes 590.
        assertEquals(590, boss.m_21223_(), 1e-3);
        run("gamerule isNetherWind true");
        boss.f_19802_ = 0;
        run("damage " + boss.m_19879_() + " 10");
        // With nether wind, the same hit is scaled by 1 − R/100, where R is the configured apostle
        // nether damage reduction.
        assertEquals(590 - 10 * (1 - GoetyConfig.APOSTLE_NETHER_DAMAGE_REDUCTION.get() / 100F), boss.m_21223_(), 1e-3);
    }

    @Test
    void sufferingBowShootsStormArrowsShapedByItsSwitches() throws Exception {
        Main.boot();
        run("give goety_arcane:suffering_bow", "give minecraft:arrow 16", "use 30");
        // A survival shot takes one arrow from slot 1: 16 becomes 15.
        assertEquals(15, Main.player.m_150109_().m_8020_(1).m_41613_(), "a survival shot uses up an arrow");
        StormArrow plain = one(StormArrow.class);
        // Only one Arrow instance exists, so the bow fired the storm arrow and nothing else.
        assertEquals(1, all(Arrow.class).size());
        assertEquals(3.0, plain.m_20184_().m_82553_(), 0.1);
        assertTrue(plain.m_36792_());
        assertEquals(0, plain.durationTicks);
        plain.m_146870_();

        CompoundTag sw = Main.player.m_21205_().m_41698_("goety_arcane");
        // Sets the switches directly in the bow's "goety_arcane" tag, bypassing the ritual.
        for (String k : List.of("velocity_1", "velocity_3", "duration_1", "duration_2", "bolt_1", "awakened")) sw.m_128379_(k, true);
        LivingEntity near = summon("goety:poison_quill_vine", "1.5 65 0.5");
        run("use 45");
        StormArrow s = one(StormArrow.class);
        // The velocity switches add 0.25 and 0.40 to the base speed: 3.0 × 1.65 = 4.95.
        assertEquals(3.0 * (1 + 0.25 + 0.40), s.m_20184_().m_82553_(), 0.15);
        // The duration switches add 4 and 6 ticks, and bolt_1 sets boltFlags[0] only.
        assertEquals(4 + 6, s.durationTicks);
        assertTrue(s.awakened && s.longCharge && s.boltFlags[0] && !s.boltFlags[1]);
        assertTrue(Main.player.m_21023_(GoetyEffects.ELECTRIFIED.get()));
        // The vine starts at x 1.5 and must end beyond 1.6 after the awakened 45-tick draw.
        assertTrue(near.m_20185_() > 1.6, "the awakened draw pushed the mob away");
    }

    @Test
    void bowEnchantRitualOnTheDarkAltarMergesTheRecipeSwitchIntoTheBow() throws Exception {
        Main.boot();
        run("give goety_arcane:suffering_bow", "give minecraft:arrow 16", "setblock 2 65 0 goety:dark_altar");
        // Using the bow on the altar starts the ritual and empties the hand.
        assertTrue(run("useon 2 65 0").contains("[altar] ritual goety_arcane:bow_enchant started"));
        assertTrue(Main.player.m_21205_().m_41619_());
        // The ritual finishes on tick 200, not 199.
        assertFalse(run("tick 199").contains("finished"));
        assertTrue(run("tick 1").contains("finished"));
        run("useon 2 65 0");
        ItemStack bow = Main.player.m_21205_();
        assertInstanceOf(SufferingBowItem.class, bow.m_41720_());
        assertTrue(bow.m_41698_("goety_arcane").m_128471_("velocity_1"));
        run("use 30");
        // The merged velocity_1 switch raises the arrow speed to 3.0 × 1.25 = 3.75.
        assertEquals(3.0 * 1.25, one(StormArrow.class).m_20184_().m_82553_(), 0.1);
    }

    @Test
    void stormArrowHitsHealTheBossShockByItsStateAddPowerRepairTheBowAndAwaken() throws Exception {
        Main.boot();
        run("summon goety_arcane:storm_boss 20 65 20");
        StormBoss boss = one(StormBoss.class);
        boss.m_21153_(300);
        hit(new StormArrow(boss.m_9236_(), boss), Main.player);
        // A plain boss arrow hitting the player heals the boss by 1, from 300 to 301, and gives no
        // spasms.
        assertEquals(301, boss.m_21223_(), 1e-3);
        assertFalse(Main.player.m_21023_(GoetyEffects.SPASMS.get()));
        boss.m_20254_(5);
        hit(new StormArrow(boss.m_9236_(), boss), Main.player);
        // After m_20254_(5) on the boss, a hit must not raise its health above 301.
        assertTrue(boss.m_21223_() <= 301);
        boss.m_20095_();
        boss.m_21153_(100);
        run("tick");
        hit(new StormArrow(boss.m_9236_(), boss), Main.player);
        // At 100 health, with the boss in its empowered state, a hit heals 4 (100 to 104), applies
        // spasms with amplifier 1, and stuns.
        assertEquals(104, boss.m_21223_(), 1e-3);
        assertEquals(1, Main.player.m_21124_(GoetyEffects.SPASMS.get()).m_19564_());
        assertTrue(Main.player.m_21023_(GoetyEffects.STUNNED.get()));

        Main.boot();
        run("give goety_arcane:suffering_bow");
        // Bow damage starts at 10. A player's arrow hit drops it to 9.
        Main.player.m_21205_().m_41721_(10);
        LivingEntity a = summon("goety:poison_quill_vine", "5 65 10"), b = summon("goety:poison_quill_vine", "-5 65 10");
        hit(new StormArrow(a.m_9236_(), Main.player), a);
        assertEquals(0, a.m_21124_(GoetyEffects.SPASMS.get()).m_19564_());
        assertEquals(9, Main.player.m_21205_().m_41773_());
        StormArrow powered = new StormArrow(b.m_9236_(), Main.player);
        powered.setPowerLevel(2);
        hit(powered, b);
        // Power level 2 leaves b with 0.92 times a's remaining health after the same kind of hit.
        assertEquals(a.m_21223_() * 0.92F, b.m_21223_(), 1e-3);

        // The bystander stands 5 blocks along x from the awakened arrow's target.
        LivingEntity target = summon("goety:poison_quill_vine", "0.5 65 20"), bystander = summon("goety:poison_quill_vine", "5.5 65 20");
        StormArrow awakened = new StormArrow(target.m_9236_(), Main.player);
        awakened.setAwakened(true);
        awakened.setLongCharge(true);
        hit(awakened, target);
        assertTrue(target.m_21023_(ModEffects.LIGHTNING_MARK.get()) && target.m_21023_(GoetyEffects.DOOM.get()));
        assertTrue(bystander.m_21023_(MobEffects.f_19597_));
        // The push must give the bystander more than 6 blocks per tick of x velocity, and at least
        // three shock fires must remain.
        assertTrue(bystander.m_20184_().f_82479_ > 6, "the horn pushes as hard 5 blocks off");
        assertTrue(all(ShockFire.class).size() >= 3);
    }

    @Test
    void shockBlastLeavesBurningShockFiresAndShockCycloneChasesItsTarget() throws Exception {
        Main.boot();
        LivingEntity golem = summon("goety:squall_golem", "0.5 65 8");
        cast("goety:storm_staff", "goety_arcane:shock_blast_focus", 80);
        tickUntil(40, () -> !all(ShockFire.class).isEmpty(), "the blast leaves shock fires");
        float h = golem.m_21223_();
        // Golem health starts at 100, so any lower reading shows the blast hit.
        assertTrue(h < 100);
        run("tick 20");
        assertTrue(golem.m_21223_() < h, "the fires shock what stands in them");
        // Keeps the golem alive so the wait for the fires to burn out cannot end through its
        // death.
        tickUntil(400, () -> all(ShockFire.class).isEmpty(), "the fires burn out", golem);

        Main.boot();
        golem = summon("goety:squall_golem", "0.5 65 12");
        cast("goety:storm_staff", "goety_arcane:shock_cyclone_focus", 1);
        ShockCyclone cyclone = one(ShockCyclone.class);
        double d = cyclone.m_20270_(golem);
        run("tick 3");
        // After 3 ticks the cyclone must be closer to the golem than at the moment it spawned.
        assertTrue(cyclone.m_20270_(golem) < d);
        LivingEntity g = golem;
        tickUntil(60, () -> g.m_21223_() < 100, "the cyclone shocks its target");
    }

    @Test
    void aPlayersShockBlastHitsForItsOwnDamage() throws Exception {
        Main.boot();
        LivingEntity golem = summon("goety:squall_golem", "0.5 65 8");
        cast("goety:storm_staff", "goety_arcane:shock_blast_focus", 80);
        ShockBlast blast = one(ShockBlast.class);
        blast.setDamage(10);
        tickUntil(60, () -> all(ShockBlast.class).isEmpty(), "the blast hits");
        // The golem loses the set damage of 10 plus the blast's extra damage: 100 − 10 − extra.
        assertEquals(90 - blast.getExtraDamage(), golem.m_21223_(), 1e-3);
    }

    @Test
    void shockCycloneAndShockFireLandBothHalvesOfEachShock() throws Exception {
        // Pass 0 tests a shock cyclone and pass 1 a shock fire, both placed 2 blocks from the
        // vine.
        for (int fire = 0; fire < 2; fire++) {
            Main.boot();
            LivingEntity vine = summon("goety:poison_quill_vine", "2.5 65 10");
            Entity shock = fire == 1 ? new ShockFire(vine.m_9236_(), new Vec3(0.5, 65, 10), Main.player) : new ShockCyclone(vine.m_9236_(), Main.player, 0, 0, 0);
            shock.m_6034_(0.5, 65, 10);
            vine.m_9236_().m_7967_(shock);
            for (int i = 0; i < 12; i++) {
                vine.m_21153_(20);
                run("tick " + (fire == 1 ? 3 : 4));
                // Each round resets the vine to 20 health. Over 3 ticks a fire must take exactly
                // 1.8, and over 4 ticks a cyclone exactly 6.
                assertEquals(fire == 1 ? 1.8F : 6F, 20 - vine.m_21223_(), 1e-3, "shock " + i);
            }
        }
    }

    @Test
    void potencyOnTheShockCycloneFocusAddsDamageWithANonMatchingStaff() throws Exception {
        Main.boot();
        // Potency 2 is put on the focus while slot 1 is held. The nether staff's cast must still
        // give a cyclone damage of 2.
        run("give goety:nether_staff", "give goety_arcane:shock_cyclone_focus", "souls 1000", "hold 1", "enchant goety:potency 2", "swap", "hold 0", "use 1");
        assertEquals(2, one(ShockCyclone.class).getDamage(), 1e-3);
    }

    @Test
    void bouncyBlazeFocusSummonsOwnedBlazesThatShootAndAreHealedByTheirOwner() throws Exception {
        Main.boot();
        cast("goety:nether_staff", "goety_arcane:bouncy_blaze_focus", 200);
        BouncyBlaze bb = one(BouncyBlaze.class);
        assertSame(Main.player, bb.getTrueOwner());
        assertTrue(bb.limitedLifespan && bb.limitedLifeTicks > 0);
        BouncyBlazeSpell spell = new BouncyBlazeSpell();
        // Casting the spell directly with an abyss DarkWand must add 2 to 5 blazes, so 3 to 6
        // exist in total with the first.
        spell.SpellResult(Main.server.m_129783_(), Main.player, new ItemStack(new DarkWand(SpellType.ABYSS)), WandUtil.getStats(Main.player, spell));
        int n = all(BouncyBlaze.class).size();
        assertTrue(n >= 3 && n <= 6, "the right staff summons 2-5, not " + (n - 1));
        // The extra blazes are discarded, leaving only bb for the feeding and shooting checks.
        all(BouncyBlaze.class).stream().filter(x -> x != bb).forEach(Entity::m_146870_);

        run("give minecraft:prismarine_crystals 2", "hold 1");
        bb.m_21153_(10);
        assertTrue(run("interact " + bb.m_19879_()).contains("SUCCESS"));
        // Feeding one prismarine crystal heals 4 (10 to 14) and uses one of the two crystals.
        assertEquals(14, bb.m_21223_(), 1e-3);
        assertEquals(1, Main.player.m_21205_().m_41613_());

        LivingEntity golem = summon("goety:squall_golem", "0.5 65 10");
        run("attack " + golem.m_19879_());
        tickUntil(300, () -> all(BouncyBubble.class).stream().anyMatch(x -> x.m_19749_() == bb), "the blaze fires bubbles", golem, bb);
        bb.setElite(true);
        // Once elite, the same blaze must fire shock bubbles within 1500 ticks, and those must
        // leave shock fire.
        tickUntil(1500, () -> !all(ShockBubble.class).isEmpty(), "the elite blaze fires shock bubbles", golem, bb);
        tickUntil(600, () -> !all(ShockFire.class).isEmpty(), "shock bubbles leave shock fire", golem, bb);
    }

    @Test
    void eliteBlazeHasHalfAgainItsHealthAndStaysEliteWhenSavedAndReloaded() throws Exception {
        Main.boot();
        BouncyBlaze bb = ModEntities.BOUNCY_BLAZE.get().m_20615_(Main.server.m_129783_());
        bb.m_6034_(0.5, 65, 4.5);
        bb.setElite(true);
        Main.server.m_129783_().m_7967_(bb);
        // Elite status raises health and max health to 30.
        assertEquals(30, bb.m_21223_(), 1e-3);
        assertEquals(30, bb.m_21233_(), 1e-3);
        BouncyBlaze copy = ModEntities.BOUNCY_BLAZE.get().m_20615_(Main.server.m_129783_());
        // The copy is loaded from the elite blaze's saved tag before joining the level, and must
        // keep 30 max health and the elite attack.
        copy.m_20258_(bb.m_20240_(new CompoundTag()));
        bb.m_146870_();
        Main.server.m_129783_().m_7967_(copy);
        assertEquals(30, copy.m_21233_(), 1e-3);
        LivingEntity golem = summon("goety:squall_golem", "0.5 65 10");
        copy.m_6710_(golem);
        tickUntil(1500, () -> !all(ShockBubble.class).isEmpty(), "the reloaded elite blaze fires shock bubbles", golem, copy);
    }

    @Test
    void shockDamnedFromItsSpawnEggHuntsThePlayerAndItsHitShocks() throws Exception {
        Main.boot();
        run("give goety_arcane:shock_damned_spawn_egg", "useon 5 64 0");
        ShockDamned d = one(ShockDamned.class);
        // The spawned damned must take the player as its target within 200 ticks.
        tickUntil(200, () -> d.m_5448_() == Main.player, "it hunts the player");
        for (int i = 0; i < 60 && all(ShockFire.class).isEmpty(); i++) run("tick");
        assertFalse(all(ShockFire.class).isEmpty());
        // After shock fire appears, the player must have lost at least 7 of 20 health.
        assertTrue(Main.player.m_21223_() <= 20 - 5 - 2);
    }

    @Test
    void stormBarFogAndThemeWhileTheBossIsNear() throws Exception {
        Main.boot();
        // The first "render" runs before the boss exists, and the boss spawns at tick 450 after
        // the summon.
        run("render", "weather thunder", "summon goety_arcane:summon_storm_boss", "tick 451");
        String f = run("render");
        assertTrue(f.contains("music stop") && f.contains("sound play goety_arcane:storm_favored_boss_theme"));
        // Near the boss the output must show a cylinder terrain fog from 28 to 42 and a grey fog
        // colour.
        assertTrue(f.contains("fog FOG_TERRAIN near=28.0 far=42.0 shape=CYLINDER") && f.contains("fog color 0.78,0.78,0.78"));
        assertFalse(f.contains("bossbar "), "the vanilla bar is replaced");
        assertTrue(f.contains("text 'S'"), "the empowered bar shows its letters");
        // One tick after the boss dies, the theme stops and the near fog is gone.
        run("kill " + one(StormBoss.class).m_19879_(), "tick 1");
        f = run("render");
        assertTrue(f.contains("sound stop goety_arcane:storm_favored_boss_theme") && !f.contains("near=28.0"));

        Main.boot();
        run("render", "summon goety_arcane:storm_boss", "tick 1");
        f = run("render");
        // Without thunder the theme still plays, but neither the vanilla bar nor the letters
        // appear.
        assertTrue(f.contains("sound play goety_arcane:storm_favored_boss_theme") && !f.contains("bossbar ") && !f.contains("text 'S'"));
        // Teleporting the player to x 100 takes them far enough from the boss that the theme
        // stops.
        run("tp 100 65 0.5", "tick 1");
        assertTrue(run("render").contains("sound stop goety_arcane:storm_favored_boss_theme"));
    }
}
