/*
 * Spawns a hostile Void Slayer near an Overworld player at most once every 18000 level ticks,
 * either on a timer or through the /voidHunt command. On the timer, a 1-in-4 roll picks a random
 * player. That player must be in survival or adventure mode, hold at least 90000 souls and have
 * completed at least 30 advancements. The player must also have completed 5 more advancements
 * since their last timed spawn. doSpawn places the mob and also calls Goety's IllagerSpawner for
 * the same player.
 */
package com.example.goety_arcane.event;

import com.Polarice3.Goety.common.entities.ai.HuntDownPlayerGoal;
import com.Polarice3.Goety.common.events.IllagerSpawner;
import com.Polarice3.Goety.utils.SEHelper;
import com.mojang.brigadier.CommandDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class VoidSlayerSpawner {
    /**
     * This counter starts at 0, so the first qualifying tick already runs a spawn attempt.
     */
    private int nextTick;
    // Advancement count per player at the time of their last spawn
    private final Map<UUID, Integer> lastSpawnAdvancements = new HashMap<>();

    public VoidSlayerSpawner() {
        this.nextTick = 0;
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.level.isClientSide) return;
        ServerLevel level = (ServerLevel) event.level;
        if (level.dimension() != Level.OVERWORLD) return;

        // The interval resets to 18000 even when a later check fails, so a failed roll or an
        // ineligible player waits the full interval.
        if (--this.nextTick > 0) return;

        this.nextTick = 18000;
        RandomSource random = level.random;

        if (random.nextInt(4) != 0) return;

        List<ServerPlayer> players = level.players();
        if (players.isEmpty()) return;

        ServerPlayer player = players.get(random.nextInt(players.size()));

        if (player.isSpectator() || player.isCreative()) return;

        if (SEHelper.getSoulAmountInt(player) < 90000) return;

        int currentAdvancements = countAdvancements(player);
        if (currentAdvancements < 30) return;

        Integer lastCount = lastSpawnAdvancements.get(player.getUUID());
        // Example: a player who got a Void Slayer at 32 advancements needs at least 37 before the
        // next one.
        if (lastCount != null && (currentAdvancements - lastCount) < 5) return;

        if (!doSpawn(level, player)) return;

        lastSpawnAdvancements.put(player.getUUID(), currentAdvancements);
    }

    private static int countAdvancements(ServerPlayer player) {
        int count = 0;
        // This walks every advancement on the server and counts those the player has completed, so
        // the cost grows with the size of the advancement list.
        for (Advancement adv : player.server.getAdvancements().getAllAdvancements()) {
            AdvancementProgress progress = player.getAdvancements().getOrStartProgress(adv);
            if (progress.isDone()) {
                count++;
            }
        }
        return count;
    }

    public static boolean doSpawn(ServerLevel level, ServerPlayer player) {
        RandomSource random = level.getRandom();
        // Each axis gets an offset of 24 to 47 blocks in a random direction. For example, nextInt
        // returning 10 with a negative sign gives -34.
        int xAlign = (24 + random.nextInt(24)) * (random.nextBoolean() ? -1 : 1);
        int zAlign = (24 + random.nextInt(24)) * (random.nextBoolean() ? -1 : 1);
        BlockPos.MutableBlockPos pos = player.blockPosition().mutable().move(xAlign, 0, zAlign);

        // Returns false when the chunk is not loaded, which avoids loading or generating terrain
        // just to spawn the mob.
        if (!level.hasChunkAt(pos)) {
            return false;
        }

        EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety_arcane", "void_slayer"));
        if (entityType == null) {
            return false;
        }

        Entity entity = entityType.create(level);
        if (!(entity instanceof PathfinderMob)) {
            return false;
        }

        PathfinderMob voidSlayer = (PathfinderMob) entity;
        // The mob is placed on the highest motion-blocking surface, ignoring leaves, so it does
        // not land on a tree canopy.
        pos.setY(level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos).getY());
        BlockState blockstate = level.getBlockState(pos);
        if (!(NaturalSpawner.isValidEmptySpawnBlock(level, pos, blockstate, blockstate.getFluidState(), entityType))) {
            return false;
        }

        voidSlayer.setPos(pos.getX(), pos.getY(), pos.getZ());

        // The mob is finalised as a patrol spawn. The hunt goal and the target are added after
        // this.
        ForgeEventFactory.onFinalizeSpawn(voidSlayer, level, level.getCurrentDifficultyAt(pos), MobSpawnType.PATROL, null, null);


        voidSlayer.goalSelector.addGoal(0, new HuntDownPlayerGoal(voidSlayer));
        // The command path skips the timer's gamemode check, so this filter is what keeps creative
        // and spectator players from being targeted.
        if (EntitySelector.NO_CREATIVE_OR_SPECTATOR.test(player)) {
            voidSlayer.setTarget(player);
        }

        level.addFreshEntity(voidSlayer);
        IllagerSpawner spawner = new IllagerSpawner();
        // True is returned once the Void Slayer is added, whatever this call does.
        spawner.forceSpawn(level, player, level.getServer().overworld());
        return true;
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // /voidHunt needs permission level 2. Without an argument it targets the player who runs
        // it.
        dispatcher.register(
                Commands.literal("voidHunt")
                        .requires(source -> source.hasPermission(2))
                        .executes(ctx -> executeCommand(ctx.getSource(), null))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> executeCommand(ctx.getSource(),
                                        EntityArgument.getPlayer(ctx, "player"))))
        );
    }

    private static int executeCommand(CommandSourceStack source, ServerPlayer target) {
        ServerPlayer player = target;
        if (player == null) {
            ServerPlayer sp = source.getPlayer();
            if (sp == null) {
                source.sendFailure(Component.literal("Must specify a player or be executed by a player"));
                return 0;
            }
            player = sp;
        }
        ServerLevel level = player.serverLevel();
        if (!doSpawn(level, player)) {
            source.sendFailure(Component.literal("No spot to spawn a VoidSlayer near " + player.getName().getString()));
            return 0;
        }
        ServerPlayer finalPlayer = player;
        // This reports success for the player whose Void Slayer was added, and the true flag also
        // announces the message to operators.
        source.sendSuccess(() -> Component.literal("VoidSlayer hunt triggered for " + finalPlayer.getName().getString()), true);
        return 1;
    }
}
