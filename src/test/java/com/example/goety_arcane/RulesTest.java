/*
 * Checks mod rules, each run on a freshly booted server and driven through Main's command strings.
 * Covered are lightning mark damage scaling, wound me not charging and blighting, heavens sin
 * curses chosen by the attacker's health, and the cursing sword's four outcomes. Also covered are
 * squall golem scroll drops, the grave golem skull swap, the fifth-shot wind horn, the sky fruit
 * round trip and the mixin config. summon reads the entity id from the "#<id>" in the command
 * output. hit measures the damage one command does from full health with the counter cleared.
 */
package com.example.goety_arcane;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ally.undead.GraveGolem;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.common.entities.projectiles.ElectroOrb;
import com.Polarice3.Goety.common.entities.projectiles.HauntedSkullProjectile;
import com.example.goety_arcane.entity.GraveWindSkull;
import com.example.goety_arcane.item.ModItems;
import com.example.goety_arcane.item.SkyFruitItem;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.*;

class RulesTest {

    private static LivingEntity summon(String type, double x) {
        // The first number after # in the summon output is taken as the id and looked up in the
        // level.
        Matcher m = Pattern.compile("#(\\d+)").matcher(Main.execute("summon " + type + " " + x + " 65 0"));
        assertTrue(m.find());
        return (LivingEntity) Main.server.m_129783_().m_6815_(Integer.parseInt(m.group(1)));
    }

    private static MobEffect effect(String id) { return BuiltInRegistries.MOB_EFFECT.m_7745_(new ResourceLocation(id)); }

    private static float hit(LivingEntity e, String damageType) {
        // Refills health and clears the counter first, so each call measures one 10-point damage
        // command alone, as max minus current health.
        e.m_21153_(e.m_21233_());
        e.f_19802_ = 0;
        Main.execute("damage " + e.m_19879_() + " 10 " + damageType);
        return e.m_21233_() - e.m_21223_();
    }

    @Test
    void lightningMarkMultipliesShockAndMagicDamageByDifficulty() throws Exception {
        Main.boot();
        LivingEntity golem = summon("goety:grave_golem", 20);
        // Without the mark, 10 shock damage lands as 10.
        assertEquals(10, hit(golem, "goety:shock"), 1e-3);
        Main.execute("effect " + golem.m_19879_() + " goety_arcane:lightning_mark 300");
        // With the mark, shock and lightning turn 10 into 13, 16 and 19 on easy, normal and hard,
        // a 30% step per difficulty. Magic and wither give 10, 11 and 12.
        for (String[] c : new String[][]{{"easy", "13", "10"}, {"normal", "16", "11"}, {"hard", "19", "12"}}) {
            Main.execute("difficulty " + c[0]);
            for (String type : List.of("goety:shock", "minecraft:lightning_bolt"))
                assertEquals(Float.parseFloat(c[1]), hit(golem, type), 1e-3, c[0] + " " + type);
            for (String type : List.of("minecraft:magic", "minecraft:wither"))
                assertEquals(Float.parseFloat(c[2]), hit(golem, type), 1e-3, c[0] + " " + type);
            // Generic damage stays 10 on every difficulty.
            assertEquals(10, hit(golem, "minecraft:generic"), 1e-3);
        }
    }

    @Test
    void woundMeNotChargesAndBlightsTheAttackerUpToLevelThree() throws Exception {
        Main.boot();
        LivingEntity golem = summon("goety:grave_golem", 20);
        Main.execute("effect " + golem.m_19879_() + " goety_arcane:wound_me_not 300");
        // Four hits give amplifiers 0, 1, 2, 2, so charged and blight on the attacker cap at
        // amplifier 2.
        for (int i = 0; i < 4; i++) {
            golem.f_19802_ = 0;
            Main.execute("attack " + golem.m_19879_());
            assertEquals(Math.min(i, 2), Main.player.m_21124_(GoetyEffects.CHARGED.get()).m_19564_());
            assertEquals(Math.min(i, 2), Main.player.m_21124_(MobEffectRegistry.BLIGHT.get()).m_19564_());
        }
    }

    @Test
    void heavensSinCursesTheTargetByTheAttackersHealth() throws Exception {
        Main.boot();
        LivingEntity first = summon("goety:grave_golem", 20), second = summon("goety:grave_golem", 30);
        Main.execute("effect " + Main.player.m_19879_() + " goety_arcane:heavens_sin 300");
        Main.execute("attack " + first.m_19879_());
        // First target, before the player is hurt: sun allergy and nyctophobia, but not busted.
        assertTrue(first.m_21023_(GoetyEffects.SUN_ALLERGY.get()) && first.m_21023_(GoetyEffects.NYCTOPHOBIA.get()));
        assertFalse(first.m_21023_(GoetyEffects.BUSTED.get()));
        // the target was effect-free: the attacker leeches; hitting it again, now cursed, does not
        assertEquals(1, Main.player.m_21124_(GoetyEffects.LEECHING.get()).m_19564_());
        Main.player.m_21195_(GoetyEffects.LEECHING.get());
        // Clears the counter so the second attack registers.
        first.f_19802_ = 0;
        Main.execute("attack " + first.m_19879_());
        assertFalse(Main.player.m_21023_(GoetyEffects.LEECHING.get()));
        // The player takes 10 damage first, so this attack comes from a hurt attacker: busted at
        // amplifier 1, sapped and void touched, and no sun allergy.
        Main.execute("damage " + Main.player.m_19879_() + " 10");
        Main.execute("attack " + second.m_19879_());
        assertEquals(1, second.m_21124_(GoetyEffects.BUSTED.get()).m_19564_());
        assertTrue(second.m_21023_(GoetyEffects.SAPPED.get()) && second.m_21023_(GoetyEffects.VOID_TOUCHED.get()));
        assertFalse(second.m_21023_(GoetyEffects.SUN_ALLERGY.get()));
    }

    @Test
    void cursingSwordIsNetheriteAndCursesOrHurtsItsTarget() throws Exception {
        Item sword = ModItems.CURSE_CURSING_SWORD.get();
        // Tier and m_41475_ are read from the registered item before the server boots.
        assertEquals(Tiers.NETHERITE, ((SwordItem) sword).m_43314_());
        assertTrue(sword.m_41475_());
        Main.boot();
        Main.execute("give goety_arcane:curse_cursing_sword");
        Main.execute("hold 0");
        LivingEntity golem = summon("goety:grave_golem", 20);
        Main.execute("attack " + golem.m_19879_());
        // One hit removes 10 plus 3% of 200 max health: 200 - (10 + 6) = 184.
        assertEquals(200 - (10 + 200 * 0.03F), golem.m_21223_(), 1e-3);
        MobEffect busted = GoetyEffects.BUSTED.get(), regen = effect("minecraft:regeneration");
        Set<String> seen = new HashSet<>();
        // Each try resets the golem to busted amplifier 3 for 200 ticks, regeneration, 200 health
        // and a cleared counter, with the player at 1 health. Tries run until all four outcomes
        // are seen, at most 400.
        for (int i = 0; i < 400 && seen.size() < 4; i++) {
            golem.m_21195_(busted);
            golem.m_21195_(regen);
            golem.m_7292_(new MobEffectInstance(busted, 200, 3));
            golem.m_7292_(new MobEffectInstance(regen, 200, 0));
            golem.m_21153_(200);
            golem.f_19802_ = 0;
            Main.player.m_21153_(1);
            Main.execute("attack " + golem.m_19879_());
            MobEffectInstance b = golem.m_21124_(busted);
            // Outcomes are classified in order: duration of at least 300 means lengthen, amplifier
            // 4 means raise, lost regeneration means strip, and 12 damage means damage.
            String outcome = b.m_19557_() >= 300 ? "lengthen" : b.m_19564_() == 4 ? "raise"
                    : !golem.m_21023_(regen) ? "strip" : 200 - golem.m_21223_() == 12 ? "damage" : "none";
            // The golem loses 12 on the damage outcome and 8 on every other one.
            assertEquals(outcome.equals("damage") ? 12 : 8, 200 - golem.m_21223_(), 1e-3, outcome);
            // Only strip heals the player, from 1 to 1 + 5 + 20 * 0.12 = 8.4.
            assertEquals(outcome.equals("strip") ? 1 + 5 + 20 * 0.12F : 1, Main.player.m_21223_(), 1e-3, outcome);
            seen.add(outcome);
        }
        assertEquals(Set.of("lengthen", "raise", "strip", "damage"), seen);
    }

    @Test
    void onlyAnOwnerlessSquallGolemDropsTheMistralScroll() throws Exception {
        Main.boot();
        LivingEntity wild = summon("goety:squall_golem", 20), owned = summon("goety:squall_golem", 30);
        ((Owned) owned).setTrueOwner(Main.player);
        Main.execute("kill " + wild.m_19879_());
        Main.execute("kill " + owned.m_19879_());
        List<Double> scrolls = Main.server.m_129783_().m_8583_().stream()
                .filter(e -> e instanceof ItemEntity i && BuiltInRegistries.ITEM.m_7981_(i.m_32055_().m_41720_()).toString().equals("goety:mistral_scroll"))
                .map(Entity::m_20185_).toList();
        // Only the wild golem at x 20 drops the scroll; the owned one at x 30 drops none.
        assertEquals(List.of(20.0), scrolls);
    }

    @Test
    void aRepulsiveGraveGolemsSkullBecomesAnUpgradedGraveWindSkull() throws Exception {
        Main.boot();
        ServerLevel level = Main.server.m_129783_();
        LivingEntity wind = summon("goety:grave_golem", 20), plain = summon("goety:grave_golem", 30);
        Main.execute("effect " + wind.m_19879_() + " goety:repulsive 300");
        HauntedSkullProjectile skull = new HauntedSkullProjectile(wind, -1, 0.2, 0, level);
        skull.m_6034_(20, 68, 0);
        skull.m_146922_(90);
        skull.m_146926_(10);
        // The skull itself is refused. In its place one upgraded GraveWindSkull appears, keeping
        // the owner, position, rotations 90 and 10, and both powers.
        assertFalse(level.m_7967_(skull));
        List<GraveWindSkull> upgraded = level.m_8583_().stream().filter(e -> e instanceof GraveWindSkull).map(e -> (GraveWindSkull) e).toList();
        assertEquals(1, upgraded.size());
        GraveWindSkull g = upgraded.get(0);
        assertTrue(g.upgraded);
        assertSame(wind, g.m_19749_());
        assertEquals(skull.m_20182_(), g.m_20182_());
        assertEquals(90, g.m_146908_());
        assertEquals(10, g.m_146909_());
        assertEquals(skull.xPower, g.xPower, 1e-9);
        assertEquals(skull.yPower, g.yPower, 1e-9);
        // A skull from the golem without the effect is added as it is, and no second wind skull
        // appears.
        HauntedSkullProjectile other = new HauntedSkullProjectile(plain, -1, 0, 0, level);
        assertTrue(level.m_7967_(other));
        assertEquals(1, level.m_8583_().stream().filter(e -> e instanceof GraveWindSkull).count());
    }

    @Test
    void everyFifthGraveWindSkullBlowsAnEvenWindHornAndTheOrbsGrowAgainFromOne() throws Exception {
        Main.boot();
        ServerLevel level = Main.server.m_129783_();
        LivingEntity golem = summon("goety:grave_golem", 20);
        for (int shot = 1; shot <= 6; shot++) {
            // Old orbs are removed and the player's motion zeroed before each shot, so every shot
            // is measured alone.
            level.m_8583_().forEach(e -> { if (e instanceof ElectroOrb) e.m_146870_(); });
            Main.player.m_20256_(Vec3.f_82478_);
            GraveWindSkull skull = new GraveWindSkull(golem, 0, -1, 0, level);
            skull.m_6034_(3.5, 65.2, 0.5);
            level.m_7967_(skull);
            // Ticks at most 20 times, stopping once the skull is gone.
            for (int t = 0; t < 20 && !skull.m_213877_(); t++) Main.execute("tick");
            List<Float> orbs = level.m_8583_().stream().filter(e -> e instanceof ElectroOrb && !e.m_213877_()).map(e -> ((ElectroOrb) e).extraDamage).toList();
            // Shots 1 to 4 and 6 leave two orbs whose extraDamage is shot % 5, giving 1, 2, 3, 4,
            // then 1 again. Shot 5 leaves none.
            assertEquals(shot == 5 ? List.of() : List.of((float) (shot % 5), (float) (shot % 5)), orbs, "shot " + shot);
            // Shot 5 gives the player an x motion of -4.
            if (shot == 5) assertEquals(-4.0, Main.player.m_20184_().f_82479_, 1e-6, "the horn pushes as hard 3 blocks off");
        }
    }

    @Test
    void skyFruitGoesToTheHollowSkyAndBackToTheRespawnPointOrWorldSpawn() throws Exception {
        Main.boot();
        ServerLevel sky = Main.server.m_129880_(SkyFruitItem.HOLLOW_SKY);
        assertNotNull(sky);
        Main.execute("give goety_arcane:sky_fruit 6");
        Main.execute("hold 0");
        // Forty ticks of use eat one fruit; the first lands in the hollow sky at 0.5, m_141937_()
        // + 3, 0.5.
        Main.execute("use 40");
        assertSame(sky, Main.player.m_9236_());
        assertEquals(List.of(0.5, sky.m_141937_() + 3.0, 0.5), List.of(Main.player.m_20185_(), Main.player.m_20186_(), Main.player.m_20189_()));
        // Eating another returns to the overworld at world spawn height + 0.5, with x and z at
        // 0.5.
        Main.execute("use 40");
        assertEquals(Level.f_46428_, Main.player.m_9236_().m_46472_());
        assertEquals(List.of(0.5, Main.server.m_129783_().m_220360_().m_123342_() + 0.5, 0.5), List.of(Main.player.m_20185_(), Main.player.m_20186_(), Main.player.m_20189_()));
        // With the respawn point at 10 70 -5, the return lands on that block's centre, 10.5, 70.5,
        // -4.5.
        Main.execute("spawnpoint 10 70 -5");
        Main.execute("use 40");
        Main.execute("use 40");
        assertEquals(Level.f_46428_, Main.player.m_9236_().m_46472_());
        assertEquals(List.of(10.5, 70.5, -4.5), List.of(Main.player.m_20185_(), Main.player.m_20186_(), Main.player.m_20189_()));
        // a respawn point in another dimension (here the hollow sky) is not taken to the overworld: world spawn
        Main.execute("use 40");
        // This respawn point is set while in the hollow sky.
        Main.execute("spawnpoint 10 70 -5");
        Main.execute("use 40");
        assertEquals(Level.f_46428_, Main.player.m_9236_().m_46472_());
        assertEquals(List.of(0.5, Main.server.m_129783_().m_220360_().m_123342_() + 0.5, 0.5), List.of(Main.player.m_20185_(), Main.player.m_20186_(), Main.player.m_20189_()));
    }

    @Test
    void theMixinConfigShipsBothGolemMixins() throws Exception {
        String toml = read("META-INF/mods.toml"), config = read("goety_arcane.mixins.json");
        assertTrue(toml.contains("config=\"goety_arcane.mixins.json\""));
        // The first "package" value in the mixin JSON is the package the mixin classes are loaded
        // from.
        Matcher pkg = Pattern.compile("\"package\"\\s*:\\s*\"([^\"]+)\"").matcher(config);
        assertTrue(pkg.find());
        for (String mixin : List.of("GraveGolemMixin", "SquallGolemMixin")) {
            assertTrue(config.contains("\"" + mixin + "\""), mixin);
            // Throws if the class is absent from that package.
            Class.forName(pkg.group(1) + "." + mixin);
        }
        // getDeclaredField throws if GraveGolem has no summonCount field.
        assertNotNull(GraveGolem.class.getDeclaredField("summonCount"));
    }

    private static String read(String path) throws Exception {
        // getResourceAsStream returns null for a missing path, which makes readAllBytes fail;
        // try-with-resources closes the stream.
        try (InputStream in = RulesTest.class.getClassLoader().getResourceAsStream(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
