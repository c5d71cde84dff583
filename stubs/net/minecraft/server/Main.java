// Stand-in for Minecraft 1.20.1 (host): the dedicated-server console start; loads the mod as Forge does, then reads commands from standard input.
package net.minecraft.server;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Unlike Minecraft's Main, which reads options, server properties and a saved world and starts a
 * server thread, this builds everything in memory and runs each console line on the calling
 * thread. Each boot replaces the static server and player, and execute is what turns a line into
 * printed output.
 */
public class Main {
    public static MinecraftServer server;
    public static ServerPlayer player;
    public static int permission = 4;
    private static boolean loaded;

    public static void main(String[] args) throws Exception {
        boot();
        System.out.println("goety_arcane console ready: player " + player.m_7755_().getString() + " in the overworld. Type commands, one a line.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Ends at end of input or at a stop line, without the saving and shutdown that Minecraft's
        // stop command performs.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (line.trim().equals("stop")) break;
            System.out.print(execute(line));
        }
    }

    /** Does the host's part: content and the mod (once), then a fresh server with its levels, one player and the commands. */
    public static MinecraftServer boot() throws Exception {
        // Registration runs once per process, so a later boot reuses the first content and loaded
        // mods but gets a new server, levels and player.
        if (!loaded) {
            net.minecraft.world.level.block.Blocks.bootstrap();
            net.minecraft.world.item.Items.bootstrap();
            net.minecraft.world.item.enchantment.Enchantments.bootstrap();
            net.minecraft.world.entity.EntityType.bootstrap();
            net.minecraft.world.effect.MobEffects.bootstrap();
            net.minecraft.world.entity.ai.attributes.Attributes.bootstrap();
            net.minecraft.world.damagesource.DamageTypes.bootstrap();
            net.minecraft.sounds.SoundEvents.bootstrap();
            net.minecraft.core.particles.ParticleTypes.bootstrap();
            com.Polarice3.Goety.common.blocks.ModBlocks.bootstrap();
            com.Polarice3.Goety.common.items.ModItems.bootstrap();
            com.Polarice3.Goety.common.effects.GoetyEffects.bootstrap();
            com.Polarice3.Goety.common.enchantments.ModEnchantments.bootstrap();
            com.Polarice3.Goety.common.entities.ModEntityType.bootstrap();
            com.Polarice3.Goety.client.particles.ModParticleTypes.bootstrap();
            com.Polarice3.Goety.init.ModSounds.bootstrap();
            com.Polarice3.Goety.utils.ModDamageSource.bootstrap();
            io.redspace.ironsspellbooks.api.registry.SpellRegistry.bootstrap();
            io.redspace.ironsspellbooks.registries.MobEffectRegistry.bootstrap();
            io.redspace.ironsspellbooks.registries.ItemRegistry.bootstrap();
            ModLoader.loadMods();
            loaded = true;
        }
        server = new MinecraftServer();
        permission = 4;
        server.addLevel(Level.f_46428_, new ServerLevel(server, Level.f_46428_));
        Enumeration<URL> dirs = Main.class.getClassLoader().getResources("data");
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            if (!url.getProtocol().equals("file")) continue;
            try (Stream<Path> files = Files.walk(Paths.get(url.toURI()))) {
                // Each data/<namespace>/dimension/<name>.json under a directory on the class path
                // becomes a level keyed namespace:name. Resources inside jars are skipped by the
                // file protocol check.
                for (Path p : files.filter(f -> f.getParent().getFileName().toString().equals("dimension") && f.toString().endsWith(".json")).collect(Collectors.toList())) {
                    String ns = p.getParent().getParent().getFileName().toString();
                    ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(ns, p.getFileName().toString().replace(".json", "")));
                    ServerLevel l = new ServerLevel(server, key);
                    // Ground is m_141937_() - 1 plus the sum of every "height" number in the file,
                    // so an m_141937_() of 0 with heights 64 and 128 gives 191.
                    l.ground = l.m_141937_() - 1 + java.util.regex.Pattern.compile("\"height\"\\s*:\\s*(\\d+)").matcher(Files.readString(p)).results().mapToInt(m -> Integer.parseInt(m.group(1))).sum();
                    server.addLevel(key, l);
                }
            }
        }
        ServerLevel overworld = server.m_129783_();
        player = new net.minecraft.client.player.LocalPlayer(server, overworld, "Dev");
        net.minecraft.client.Minecraft.m_91087_().f_91074_ = (net.minecraft.client.player.LocalPlayer) player;
        net.minecraft.client.Minecraft.m_91087_().f_91073_ = overworld;
        player.m_6034_(0.5, overworld.m_6924_(null, 0, 0), 0.5);
        overworld.addPlayer(player);
        server.m_6846_().add(player);
        ModLoader.registerCommands(server.m_129892_().m_82094_());
        return server;
    }

    /** Runs one console line and returns all it printed. */
    public static String execute(String line) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Everything run prints goes to the buffer. An exception becomes an error line, and the
        // old stream is restored even then.
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            run(line.trim().split("\\s+"), line.trim());
        } catch (Exception e) {
            System.out.println("error: " + e);
        } finally {
            System.setOut(old);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    private static void run(String[] a, String line) throws Exception {
        ServerLevel level = player.m_284548_();
        switch (a[0]) {
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) server.tickServer();
                System.out.println("ticked " + n);
            }
            case "list" -> {
                for (ServerLevel l : server.m_129785_())
                    for (Entity e : l.m_8583_()) System.out.println(describe(e));
            }
            case "summon" -> {
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.m_7745_(new ResourceLocation(a[1]));
                if (type == null) { System.out.println("unknown entity " + a[1]); return; }
                Entity e = type.m_20615_(level);
                e.m_6034_(a.length > 4 ? Double.parseDouble(a[2]) : player.m_20185_() + 3,
                        a.length > 4 ? Double.parseDouble(a[3]) : player.m_20186_(),
                        a.length > 4 ? Double.parseDouble(a[4]) : player.m_20189_());
                if (e instanceof Mob mob)
                    mob.m_6518_(level, level.m_6436_(e.m_20183_()), MobSpawnType.COMMAND, null, null);
                level.m_7967_(e);
                System.out.println("summoned " + describe(e));
            }
            case "give" -> {
                String arg = line.trim().substring(4).trim();
                // Splits "id{tag} count": brace is the first {, and end is just past the last },
                // or the line end if no } follows. So "give stick{a:1b} 5" yields id stick, tag
                // {a:1b} and count 5.
                int brace = arg.indexOf('{'), end = arg.lastIndexOf('}') < brace ? arg.length() : arg.lastIndexOf('}') + 1;
                String id = brace < 0 ? a[1] : arg.substring(0, brace), count = brace < 0 ? (a.length > 2 ? a[2] : "") : arg.substring(end).trim();
                Item item = BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(id));
                if (item == null) { System.out.println("unknown item " + id); return; }
                ItemStack stack = new ItemStack(item, count.isEmpty() ? 1 : Integer.parseInt(count));
                if (brace >= 0) {
                    try {
                        stack.m_41784_().m_128391_(net.minecraft.nbt.TagParser.m_129359_(arg.substring(brace, end)));
                    } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                        System.out.println("refused: invalid tag: " + e.getMessage());
                        return;
                    }
                }
                player.m_36356_(stack);
                System.out.println("gave " + id + (stack.m_41782_() ? stack.m_41783_() : ""));
            }
            case "kill" -> {
                Entity e = entity(a[1]);
                e.m_6074_();
                System.out.println("killed " + describe(e));
            }
            case "data" -> {
                Entity e = entity(a[1]);
                System.out.println(e.m_20240_(new CompoundTag()));
            }
            case "effect" -> {
                LivingEntity e = (LivingEntity) entity(a[1]);
                e.m_7292_(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.m_7745_(new ResourceLocation(a[2])),
                        a.length > 3 ? Integer.parseInt(a[3]) * 20 : 600, a.length > 4 ? Integer.parseInt(a[4]) : 0));
                System.out.println(describe(e));
            }
            case "gamerule" -> {
                server.m_129900_().byName(a[1]).m_7377_(a[2]);
                System.out.println("gamerule " + a[1] + " = " + a[2]);
            }
            case "weather" -> {
                for (ServerLevel l : server.m_129785_())
                    l.m_8606_(0, 6000, !a[1].equals("clear"), a[1].equals("thunder"));
                System.out.println("weather " + a[1]);
            }
            case "difficulty" -> {
                server.m_129827_(Difficulty.valueOf(a[1].toUpperCase()), true);
                System.out.println("difficulty " + a[1]);
            }
            case "tp" -> {
                Entity e = a.length > 4 ? entity(a[1]) : player;
                int o = a.length > 4 ? 2 : 1;
                e.m_6034_(Double.parseDouble(a[o]), Double.parseDouble(a[o + 1]), Double.parseDouble(a[o + 2]));
                System.out.println(describe(e));
            }
            case "hold" -> {
                player.m_150109_().f_35977_ = Integer.parseInt(a[1]);
                System.out.println("holding " + player.m_21205_());
            }
            case "swap" -> {
                ItemStack main = player.m_21205_();
                player.m_21008_(InteractionHand.MAIN_HAND, player.m_21206_());
                player.m_21008_(InteractionHand.OFF_HAND, main);
                System.out.println("main hand " + player.m_21205_() + ", off hand " + player.m_21206_());
            }
            case "use" -> {
                ItemStack stack = player.m_21205_();
                System.out.println("use " + stack + ": " + stack.m_41682_(level, player, InteractionHand.MAIN_HAND).m_19089_());
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 0;
                for (int i = 0; i < n && player.m_6117_(); i++) server.tickServer();
                if (a.length > 2 && a[2].equals("render")) System.out.println(net.minecraft.client.Minecraft.m_91087_().renderFrame());
                if (player.m_6117_()) player.m_21253_();
                System.out.println("holding " + player.m_21205_());
            }
            case "useon" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
                PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit);
                if (MinecraftForge.EVENT_BUS.post(event)) System.out.println("right click on " + pos + " handled by an event");
                else {
                    net.minecraft.world.InteractionResult r = level.m_8055_(pos).m_60734_().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, hit);
                    System.out.println("useon " + pos + ": " + (r != net.minecraft.world.InteractionResult.PASS ? level.m_8055_(pos) + " used: " + r
                            : player.m_21205_().m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit))));
                }
            }
            case "interact" -> System.out.println("interact: " + entity(a[1]).m_6096_(player, InteractionHand.MAIN_HAND));
            case "attack" -> {
                Entity e = entity(a[1]);
                player.m_5706_(e);
                System.out.println(describe(e));
            }
            case "damage" -> {
                Entity e = entity(a[1]);
                e.m_6469_(level.m_269111_().m_269079_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(a.length > 3 ? a[3] : "generic"))), Float.parseFloat(a[2]));
                System.out.println(describe(e));
            }
            case "setblock" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                level.m_46597_(pos, BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation(a[4])).m_49966_());
                System.out.println("set " + pos + " to " + a[4] + (level.m_7702_(pos) != null ? " with a block entity" : ""));
            }
            case "logout" -> {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                server.m_6846_().m_11314_().remove(player);
                level.removePlayer(player);
                System.out.println(player.m_7755_().getString() + " left the game");
            }
            case "menu" -> menu(a);
            case "render" -> System.out.println(net.minecraft.client.Minecraft.m_91087_().renderFrame());
            case "spawnpoint" -> {
                BlockPos pos = a.length > 3 ? new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])) : null;
                player.m_9158_(level.m_46472_(), pos, 0, true, false);
                System.out.println("respawn point " + (pos == null ? "cleared" : pos));
            }
            case "op" -> {
                permission = Integer.parseInt(a[1]);
                System.out.println("player permission level " + permission);
            }
            case "gamemode" -> {
                player.setGameMode(net.minecraft.world.level.GameType.valueOf(a[1].toUpperCase()));
                System.out.println("game mode " + a[1]);
            }
            case "enchant" -> {
                player.m_21205_().m_41663_(BuiltInRegistries.ENCHANTMENT.m_7745_(new ResourceLocation(a[1])), Integer.parseInt(a[2]));
                System.out.println("holding " + player.m_21205_() + " " + player.m_21205_().m_41785_());
            }
            case "souls" -> {
                com.Polarice3.Goety.utils.SEHelper.setSoulAmountInt(player, Integer.parseInt(a[1]));
                System.out.println("soul energy " + com.Polarice3.Goety.utils.SEHelper.getSoulAmountInt(player));
            }
            case "advancements" -> {
                java.util.Collection<net.minecraft.advancements.Advancement> all = server.getAdvancements().m_136028_();
                int n = Integer.parseInt(a[1]);
                for (net.minecraft.advancements.Advancement adv : new java.util.ArrayList<>(all))
                    if (n > 0 && player.getAdvancements().m_135996_(adv).m_8196_("done")) n--;
                for (; n > 0; n--) {
                    net.minecraft.advancements.Advancement adv = new net.minecraft.advancements.Advancement(new ResourceLocation("console", "advancement_" + all.size()));
                    all.add(adv);
                    player.getAdvancements().m_135996_(adv).m_8196_("done");
                }
                System.out.println("completed advancements " + all.stream().filter(x -> player.getAdvancements().m_135996_(x).m_8193_()).count());
            }
            default -> {
                boolean console = a[0].equals("console");
                // A console prefix runs the rest as the server's own source. Anything else drops
                // one leading slash and runs as the player at the current permission level.
                String cmd = console ? line.substring(7).trim() : line.startsWith("/") ? line.substring(1) : line;
                server.m_129892_().m_230957_(console ? server.m_129893_() : new net.minecraft.commands.CommandSourceStack(server, level, player, permission, player.m_7755_().getString()), cmd);
            }
        }
    }

    private static void menu(String[] a) {
        AbstractContainerMenu menu = player.f_36096_;
        if (menu == null) { System.out.println("no menu open"); return; }
        if (a.length > 1 && a[1].equals("close")) { player.m_6915_(); System.out.println("menu closed"); return; }
        if (a.length > 2) {
            Slot slot = menu.m_38853_(Integer.parseInt(a[2]));
            Inventory inv = player.m_150109_();
            if (a[1].equals("take")) {
                inv.m_36054_(slot.m_7993_());
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                Item item = BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(a[3]));
                int from = -1;
                // Uses the first inventory slot holding the item and moves one of it. If there is
                // no such slot, or the menu slot rejects it, the move is refused.
                for (int i = 0; i < inv.m_6643_() && from < 0; i++) if (inv.m_8020_(i).m_150930_(item)) from = i;
                if (from < 0 || !slot.m_5857_(inv.m_8020_(from))) { System.out.println("refused: " + a[3] + " into slot " + a[2]); return; }
                slot.m_5852_(inv.m_8020_(from).m_41620_(1));
            }
        }
        System.out.println("menu " + BuiltInRegistries.MENU.m_7981_(menu.m_6772_()) + " (" + menu.f_38839_.size() + " slots)");
        for (int i = 0; i < menu.f_38839_.size(); i++)
            if (menu.m_38853_(i).m_6657_()) System.out.println("  slot " + i + ": " + menu.m_38853_(i).m_7993_());
    }

    private static Entity entity(String id) {
        for (ServerLevel l : server.m_129785_()) {
            Entity e = l.m_6815_(Integer.parseInt(id));
            if (e != null) return e;
        }
        throw new IllegalArgumentException("no entity #" + id);
    }

    public static String describe(Entity e) {
        StringBuilder s = new StringBuilder(String.format("#%d %s (%.1f, %.1f, %.1f) in %s", e.m_19879_(),
                BuiltInRegistries.ENTITY_TYPE.m_7981_(e.m_6095_()), e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_9236_().m_46472_().m_135782_()));
        if (e instanceof LivingEntity le) {
            s.append(String.format(" health %.1f/%.1f", le.m_21223_(), le.m_21233_()));
            for (MobEffectInstance i : le.m_21220_())
                s.append(" ").append(BuiltInRegistries.MOB_EFFECT.m_7981_(i.m_19544_())).append("(").append(i.m_19564_()).append(",").append(i.m_19557_()).append(")");
        }
        if (e instanceof Mob m && m.m_5448_() != null) s.append(" target #").append(m.m_5448_().m_19879_());
        if (e instanceof ServerPlayer p) s.append(p.m_5833_() ? " spectator" : "").append(p.m_8954_() != p ? " camera #" + p.m_8954_().m_19879_() : "");
        if (e instanceof com.Polarice3.Goety.api.entities.IOwned o && o.getTrueOwner() != null) s.append(" owner #").append(o.getTrueOwner().m_19879_());
        if (e.m_213877_()) s.append(" removed");
        return s.toString();
    }
}
