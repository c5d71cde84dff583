/*
 * Integration checks that drive a booted server through Main's command strings and tick output to
 * exercise two custom hostile mobs. They cover IronGoetyMob's spell phases and vine hook, and
 * VoidSlayer's random titles, gear, save round trip, boss bar and summons. They also cover
 * upgrade-orb drops with looting, the voidHunt command, the periodic hunt spawner and its
 * refusals, and the renderers. The helpers share Main's server and player. Summons go to 8 65 0
 * and the newest instance is returned; owned summons are counted by parsing the output of list.
 */
package com.example.goety_arcane;

import com.example.goety_arcane.entity.IronGoetyMob;
import com.example.goety_arcane.entity.MobVineHook;
import com.example.goety_arcane.entity.ModEntities;
import com.example.goety_arcane.entity.VoidSlayer;
import com.example.goety_arcane.event.VoidSlayerSpawner;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class IronMobsTest {

    static ServerLevel boot() throws Exception {
        Main.boot();
        // Sets the player's value to 1024 on both the attribute base and the current value, so
        // long fights inside the tick loops do not end the run early.
        Main.player.m_21051_(Attributes.f_22276_).m_22100_(1024);
        Main.player.m_21153_(1024);
        return Main.server.m_129783_();
    }

    static <T extends Entity> List<T> all(Class<T> c) {
        // Snapshot of the entities of the given class in the level returned by m_129783_, in the
        // level's iteration order.
        return Main.server.m_129783_().m_8583_().stream().filter(c::isInstance).map(c::cast).toList();
    }

    static <T extends Entity> T summon(String type, Class<T> c) {
        Main.execute("summon goety_arcane:" + type + " 8 65 0");
        List<T> l = all(c);
        // Takes the last match, relying on the new entity being listed last; if nothing matches,
        // get(-1) throws.
        return l.get(l.size() - 1);
    }

    static long count(String typeId, Entity owner) {
        // Counts lines of list output that mention both the type id and "owner #<id>". A bare
        // prefix such as "goety:" therefore counts every goety entity owned by that entity.
        return Main.execute("list").lines().filter(l -> l.contains(typeId) && l.contains("owner #" + owner.m_19879_())).count();
    }

    static long orbs(String id) {
        // Counts item entities whose item's registry id equals the id exactly. Stack size is
        // ignored, so one entity holding three items counts as 1.
        return all(ItemEntity.class).stream().filter(i -> BuiltInRegistries.ITEM.m_7981_(i.m_32055_().m_41720_()).toString().equals(id)).count();
    }

    @Test
    void ironGoetyMobGoesThroughItsPhasesWithTheVineHook() throws Exception {
        boot();
        IronGoetyMob mob = summon("iron_goety_mob", IronGoetyMob.class);
        assertEquals(50.0F, mob.m_21233_());
        assertEquals(0.34D, mob.m_21133_(Attributes.f_22279_), 1e-9);
        assertTrue(Main.execute("data " + mob.m_19879_()).contains("goety:fanged_dagger"));
        assertTrue(Main.execute("data " + mob.m_19879_()).contains("irons_spellbooks:plagued_helmet"));
        Set<String> seen = new HashSet<>();
        boolean pulled = false, fled = false;
        String last = "";
        // Stops when all four behaviours have been seen, a pull has happened and two quill vines
        // exist, or after 4000 ticks. The assertions after the loop then report whatever is
        // missing.
        for (int t = 0; t < 4000 && !(seen.size() == 4 && pulled && count("goety:poison_quill_vine", mob) == 2); t++) {
            List<MobVineHook> hooks = all(MobVineHook.class);
            // Distance to the first hook before the tick, compared after it to detect a pull; it
            // is 0 when there is no hook.
            double before = hooks.isEmpty() ? 0 : mob.m_20182_().m_82554_(hooks.get(0).m_20182_());
            String out = Main.execute("tick 1");
            for (String s : List.of("blood_step", "stomp", "shadow_slash"))
                if (out.contains("[cast] #" + mob.m_19879_() + " irons_spellbooks:" + s)) { seen.add(s); last = s; }
            if (count("goety:quick_growing_vine", mob) > 0) seen.add("vines");
            // Only an attached hook that m_213877_ does not report is checked.
            if (!hooks.isEmpty() && hooks.get(0).isAttached() && !hooks.get(0).m_213877_()) {
                assertSame(mob, hooks.get(0).getLivingOwner());
                assertEquals(65.0, hooks.get(0).m_20186_(), 0.01);
                // pulled turns true once the mob ends a tick closer to the attached hook than it
                // began.
                pulled |= mob.m_20182_().m_82554_(hooks.get(0).m_20182_()) < before;
                if (seen.size() == 4 && last.equals("blood_step") && !fled) { // escaping: the target runs on past the hook
                    // Point 12 blocks past the hook along the line from the mob through it: the
                    // mob-to-hook direction is normalised, scaled by 12 and added to the hook.
                    // Example: mob at x 0 and hook at x 4 give x 16.
                    Vec3 away = hooks.get(0).m_20182_().m_82546_(mob.m_20182_()).m_82541_().m_82490_(12).m_82549_(hooks.get(0).m_20182_());
                    // Done only once, after all four behaviours with blood_step last.
                    Main.execute("tp " + away.f_82479_ + " 65 " + away.f_82481_);
                    fled = true;
                }
            }
        }
        assertEquals(Set.of("blood_step", "stomp", "shadow_slash", "vines"), seen);
        assertTrue(pulled, "an attached hook pulls its owner");
        assertEquals(2, count("goety:poison_quill_vine", mob), "a fled target gets two quill vines");
        // The mob still targets the player after the escape.
        assertSame(Main.player, mob.m_5448_());
    }

    @Test
    void voidSlayerTitleGearBossBarPhasesAndSave() throws Exception {
        ServerLevel level = boot();
        // Expected effect id per title; each summoned slayer must carry the effect mapped to its
        // own title.
        Map<VoidSlayer.Title, String> effect = Map.of(VoidSlayer.Title.DEMON_BEARER, "goety:rampage",
                VoidSlayer.Title.WOUND_ME_NOT, "goety_arcane:wound_me_not", VoidSlayer.Title.BURNING_DESIRE, "irons_spellbooks:vigor",
                VoidSlayer.Title.RADIANT_BODY, "goety:radiance", VoidSlayer.Title.HEAVENS_SIN, "goety_arcane:heavens_sin");
        Set<VoidSlayer.Title> titles = new HashSet<>();
        // Forty summons to see more than one title. All but the first are removed in the same
        // iteration, so one slayer remains.
        for (int i = 0; i < 40; i++) {
            VoidSlayer s = summon("void_slayer", VoidSlayer.class);
            titles.add(s.getTitle());
            // Name is the prefix's chineseName, a middle dot, then the title's chineseName.
            assertEquals(s.getNamePrefix().chineseName + "·" + s.getTitle().chineseName, s.m_7755_().getString());
            assertTrue(s.m_21220_().stream().map(MobEffectInstance::m_19544_).map(BuiltInRegistries.MOB_EFFECT::m_7981_)
                    .anyMatch(id -> id.toString().equals(effect.get(s.getTitle()))), s.getTitle().name());
            assertEquals("goety:hungry_dagger", BuiltInRegistries.ITEM.m_7981_(s.m_6844_(EquipmentSlot.MAINHAND).m_41720_()).toString());
            assertEquals("irons_spellbooks:shadowwalker_helmet irons_spellbooks:shadowwalker_boots", BuiltInRegistries.ITEM.m_7981_(s.m_6844_(EquipmentSlot.HEAD).m_41720_())
                    + " " + BuiltInRegistries.ITEM.m_7981_(s.m_6844_(EquipmentSlot.FEET).m_41720_()));
            if (i > 0) s.m_146870_();
        }
        assertTrue(titles.size() > 1, "titles are random");
        // One tick lets the removals settle before get(0) picks the remaining slayer.
        Main.execute("tick 1");
        VoidSlayer slayer = all(VoidSlayer.class).get(0);
        CompoundTag tag = slayer.m_20240_(new CompoundTag());
        assertEquals(slayer.getTitle().chineseName, tag.m_128461_("Title"));
        // CustomName is overwritten with x, yet the copy loaded from the tag must still show the
        // original name.
        tag.m_128359_("CustomName", "x");
        VoidSlayer copy = ModEntities.VOID_SLAYER.get().m_20615_(level);
        copy.m_20258_(tag);
        assertEquals(slayer.m_7755_().getString(), copy.m_7755_().getString());
        // The boss bar line shows the name followed by 1.0.
        assertTrue(Main.execute("render").contains("bossbar " + slayer.m_7755_().getString() + " 1.0"));

        boolean blinked = false;
        // Runs until a jump of more than 3 blocks in one tick has been seen and a quill vine
        // exists, at most 4000 ticks.
        for (int t = 0; t < 4000 && !(blinked && count("goety:poison_quill_vine", slayer) > 0); t++) {
            Vec3 before = slayer.m_20182_();
            Main.execute("tick 1");
            blinked |= slayer.m_20182_().m_82554_(before) > 3;
        }
        assertTrue(blinked, "blinks");
        assertEquals(1, count("goety:poison_quill_vine", slayer));
        // Any goety-namespace entity owned by the slayer counts here, so more than one means
        // summons beyond the single quill vine.
        assertTrue(count("goety:", slayer) > 1, "title summons");
    }

    @Test
    void demonBearerCastsBloodSlashOneLevelHigher() throws Exception {
        boot();
        VoidSlayer s = summon("void_slayer", VoidSlayer.class);
        // Re-rolls up to 200 times. If DEMON_BEARER never appears, the last slayer is used and the
        // assertion below fails.
        for (int i = 0; i < 200 && s.getTitle() != VoidSlayer.Title.DEMON_BEARER; i++) {
            s.m_146870_();
            s = summon("void_slayer", VoidSlayer.class);
        }
        String out = "";
        // Keeps only the latest tick's output, so the check reads the tick where blood_slash first
        // appears, within 100 ticks.
        for (int t = 0; t < 100 && !out.contains("blood_slash"); t++) out = Main.execute("tick 1");
        assertTrue(out.contains("[cast] #" + s.m_19879_() + " irons_spellbooks:blood_slash level 4"), out);
    }

    @Test
    void killedMobsDropTheirUpgradeOrbs() throws Exception {
        boot();
        Main.execute("give minecraft:diamond_sword");
        IronGoetyMob mob = summon("iron_goety_mob", IronGoetyMob.class);
        // A player-sourced hit of 1000 kills outright, so the drop is credited to the player.
        mob.m_6469_(Main.server.m_129783_().m_269111_().m_269075_(Main.player), 1000F);
        assertEquals(1, orbs("irons_spellbooks:nature_upgrade_orb"));
        VoidSlayer slayer = summon("void_slayer", VoidSlayer.class);
        slayer.m_6469_(Main.server.m_129783_().m_269111_().m_269075_(Main.player), 1000F);
        assertEquals(1, orbs("irons_spellbooks:ender_upgrade_orb"));
        // Looting 3 goes on the held sword; after the next kill, the nature orb total must reach
        // 3.
        Main.execute("enchant minecraft:looting 3");
        summon("iron_goety_mob", IronGoetyMob.class).m_6469_(Main.server.m_129783_().m_269111_().m_269075_(Main.player), 1000F);
        assertEquals(3, orbs("irons_spellbooks:nature_upgrade_orb"));
    }

    static void assertHunted(VoidSlayer s) {
        // A hunted slayer lands 24 to 47 blocks from 0 on both x and z and targets the player.
        assertTrue(Math.abs(s.m_20185_()) >= 24 && Math.abs(s.m_20185_()) <= 47, "x " + s.m_20185_());
        assertTrue(Math.abs(s.m_20189_()) >= 24 && Math.abs(s.m_20189_()) <= 47, "z " + s.m_20189_());
        assertSame(Main.player, s.m_5448_());
    }

    @Test
    void voidHuntCommand() throws Exception {
        boot();
        // Run as the player, whose name Dev appears in the reply.
        assertTrue(Main.execute("/voidHunt").contains("[command] VoidSlayer hunt triggered for Dev"));
        assertEquals(1, all(VoidSlayer.class).size());
        assertHunted(all(VoidSlayer.class).get(0));
        // The hunt also brings three envioker or conquillager escorts in total.
        assertEquals(3, Main.execute("list").lines().filter(l -> l.contains("goety:envioker") || l.contains("goety:conquillager")).count());
        assertTrue(Main.execute("console voidHunt Dev").contains("VoidSlayer hunt triggered for Dev"));
        // From the console, the command fails without a player name.
        assertTrue(Main.execute("console voidHunt").contains("[command failed] Must specify a player or be executed by a player"));
        Main.execute("op 1");
        // After op 1 the player's call fails and adds nothing, leaving the two slayers from the
        // earlier successful calls.
        assertTrue(Main.execute("/voidHunt").contains("[command failed]"));
        assertEquals(2, all(VoidSlayer.class).size());
    }

    /** Runs the spawner's level ticks until it has made `checks` hunt checks or a new VoidSlayer appears; true if one did. */
    static boolean hunt(VoidSlayerSpawner spawner, int checks) {
        int before = all(VoidSlayer.class).size();
        // Allows 18000 ticks per check and stops early once the slayer count grows.
        for (int i = 0; i < checks * 18000 && all(VoidSlayer.class).size() == before; i++)
            spawner.onLevelTick(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, Main.server.m_129783_()));
        return all(VoidSlayer.class).size() > before;
    }

    @Test
    void periodicHuntAndItsRefusals() throws Exception {
        ServerLevel level = boot();
        VoidSlayerSpawner spawner = new VoidSlayerSpawner();
        // Sets the thresholds to 90000 souls and 30 advancements; a creative player is refused
        // even so.
        Main.execute("souls 90000");
        Main.execute("advancements 30");
        Main.execute("gamemode creative");
        assertFalse(hunt(spawner, 40), "creative player");
        Main.execute("gamemode survival");
        // 89999 is one soul below the threshold, so no hunt happens.
        Main.execute("souls 89999");
        assertFalse(hunt(spawner, 40), "too few souls");
        Main.execute("souls 90000");
        assertTrue(hunt(spawner, 80));
        assertHunted(all(VoidSlayer.class).get(0));
        // After a hunt, 4 new advancements are not enough, while 1 more (5 in all) is.
        Main.execute("advancements 4");
        assertFalse(hunt(spawner, 40), "only 4 new advancements");
        Main.execute("advancements 1");
        assertTrue(hunt(spawner, 80));
        // every spot around the player is on rails: no spawn, and the failed try is not counted as one
        Main.execute("advancements 5");
        for (int x = -47; x <= 47; x++) for (int z = -47; z <= 47; z++)
            if (Math.abs(x) >= 24 && Math.abs(z) >= 24) level.m_46597_(new BlockPos(x, 65, z), Blocks.f_50156_.m_49966_());
        assertFalse(hunt(spawner, 40), "spots on rails");
        // At x 100 free spots exist, and the hunt succeeds with no new advancements because the
        // failed try was not counted.
        Main.execute("tp 100 65 0");
        assertTrue(hunt(spawner, 80));
    }

    @Test
    void renderersDrawBothMobsAndTheVineRope() throws Exception {
        ServerLevel level = boot();
        IronGoetyMob mob = summon("iron_goety_mob", IronGoetyMob.class);
        summon("void_slayer", VoidSlayer.class);
        String frame = Main.execute("render");
        assertTrue(frame.contains("drawn IronGoetyMobRenderer texture=goety_arcane:textures/entity/iron_goety_mob.png"));
        // Both mobs draw with the same texture.
        assertTrue(frame.contains("drawn VoidSlayerRenderer texture=goety_arcane:textures/entity/iron_goety_mob.png"));
        // No rope is drawn until a hook exists.
        assertFalse(frame.contains("vine_grapple"));
        // A hook owned by the mob is added directly to the level; the next frame must use the rope
        // texture buffer.
        level.m_7967_(new MobVineHook(level, mob, new Vec3(1, 0, 0), 1.0F));
        assertTrue(Main.execute("render").contains("buffer entity_cutout_no_cull(goety_arcane:textures/entity/vine_grapple.png)"));
    }
}
