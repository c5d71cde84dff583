/*
 * Runs a timed auto-battle on a Goety pedestal. Right-clicking such a pedestal with a
 * TestBookItem, when its slot is empty and no other living non-players are in the arena, puts one
 * copy of the book on the pedestal. It then spawns the player's servant and a tiered opponent that
 * target each other and switches the player to spectator through the servant. Each battle is
 * recorded in a static map keyed by pedestal position, so the tick, death and logout handlers can
 * find it. A battle ends when one fighter dies, the timer runs out or the player leaves; it then
 * clears the pedestal, returns the book or respawns the servant, and restores the player.
 */
package com.example.goety_arcane.event;

import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.example.goety_arcane.entity.CustomWizardServant;
import com.example.goety_arcane.entity.ModEntities;
import com.example.goety_arcane.item.TestBookItem;
import com.example.goety_arcane.world.inventory.TestBookContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

// Server-side handler for auto-battle arena
public class ArenaBattleHandler {

    // Arena half-width in blocks around the pedestal
    private static final int ARENA_RADIUS = 12;
    /**
     * Counted down once per server tick in onServerTick; reaching zero ends the battle as a loss
     * for the servant.
     */
    private static final int BATTLE_DURATION = 6000; // 5 minutes in ticks

    // Active battles: pedestalPos -> BattleState
    private static final Map<BlockPos, BattleState> battles = new HashMap<>();

    /**
     * Starts a battle when a matching pedestal is right-clicked with a book; every failed check
     * returns without cancelling the event, so vanilla handling goes ahead.
     */
    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        // Everything after this changes the world, and the later casts to ServerLevel and
        // ServerPlayer depend on running on the server.
        if (level.isClientSide()) return;

        BlockPos pos = event.getHitVec().getBlockPos();
        BlockState state = level.getBlockState(pos);
        ResourceLocation loc = ForgeRegistries.BLOCKS.getKey(state.getBlock());
        // A block matches only if its registry key has namespace goety and a path containing
        // pedestal; an unregistered block (null key) is rejected.
        if (loc == null || !"goety".equals(loc.getNamespace()) || !loc.getPath().contains("pedestal")) return;

        Player player = event.getEntity();
        ItemStack held = player.getItemInHand(event.getHand());
        // The pattern binding supplies the tier that later picks the opponent type and servant
        // stats.
        if (!(held.getItem() instanceof TestBookItem bookItem)) return;

        BlockEntity be = level.getBlockEntity(pos);
        if (be == null) return;

        be.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {
            // An occupied slot 0, such as a book already placed for a running battle, makes the
            // click do nothing here.
            if (!handler.getStackInSlot(0).isEmpty()) return;

            // Validate arena is empty
            if (!validateArena(level, pos)) {
                // The true flag shows the message in the action bar rather than in chat.
                player.displayClientMessage(Component.translatable("message.goety_arcane.invalid_arena"), true);
                return;
            }

            // Cancel the default interaction
            event.setCanceled(true);
            // Move book into pedestal slot
            ItemStack toPlace = held.copy();
            // The copy keeps the book's tag, which holds the BookItems list the servant's gear is
            // read from; only one item is placed.
            toPlace.setCount(1);
            // The remainder returned by insertItem is not checked; the held stack is shrunk by one
            // either way.
            handler.insertItem(0, toPlace, false);
            held.shrink(1);
            player.setItemInHand(event.getHand(), held);

            // Start battle on server
            startBattle((ServerLevel) level, pos, (ServerPlayer) player, toPlace, bookItem.tier);
        });
    }

    /* ---------- Arena validation ---------- */
    private boolean validateArena(Level level, BlockPos center) {
        // Simple check: no living entities inside arena box (excluding players)
        int cx = center.getX();
        // The arena spans 25 block columns on each horizontal axis over the full build height; for
        // a pedestal at x=100 the box runs from 88 to 113, covering columns 88 through 112.
        int cz = center.getZ();

        AABB arenaBox = new AABB(
                cx - ARENA_RADIUS, level.getMinBuildHeight(), cz - ARENA_RADIUS,
                cx + ARENA_RADIUS + 1, level.getMaxBuildHeight(), cz + ARENA_RADIUS + 1);
        // Players and dead entities are ignored, so a spectator or the clicking player never
        // blocks a battle.
        List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class, arenaBox, e -> !(e instanceof Player) && e.isAlive());
        return nearby.isEmpty();
    }

    /* ---------- Start battle ---------- */
    private void startBattle(ServerLevel level, BlockPos pedestalPos, ServerPlayer player, ItemStack bookStack, int tier) {
        // Teleport all non-player entities inside arena to a spot outside
        int cx = pedestalPos.getX();
        int cz = pedestalPos.getZ();
        AABB arenaBox = new AABB(
                cx - ARENA_RADIUS, level.getMinBuildHeight(), cz - ARENA_RADIUS,
                cx + ARENA_RADIUS + 1, level.getMaxBuildHeight(), cz + ARENA_RADIUS + 1);
        // The drop-off point is 14 blocks along +X at pedestal height, outside the box; for x=100
        // entities land at x=114.5, past the box edge at 113.
        BlockPos tpTarget = pedestalPos.offset(ARENA_RADIUS + 2, 0, 0);
        for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, arenaBox, ee -> !(ee instanceof Player) && ee.isAlive())) {
            e.teleportTo(tpTarget.getX() + 0.5, tpTarget.getY(), tpTarget.getZ() + 0.5);
        }

        // Read book slot items
        List<ItemStack> bookSlots = readBookSlots(bookStack);
        // Spawn custom servant just above pedestal
        CustomWizardServant servant = ModEntities.CUSTOM_WIZARD_SERVANT.get().create(level);
        // If the type cannot create an instance, the method stops before any entity is added or
        // any battle is recorded.
        if (servant == null) return;

        // Centred on the pedestal block and one block above it.
        servant.moveTo(pedestalPos.getX() + 0.5, pedestalPos.getY() + 1, pedestalPos.getZ() + 0.5);

        // Initialise stats from tier
        servant.setTier(tier);
        // Load equipment from saved slots
        servant.loadFromBookInventory(bookSlots);

        // Assign owner
        servant.setTrueOwner(player);

        // Health is set after the tier and equipment are applied so the servant starts at the
        // maximum in effect at that point.
        servant.setHealth(servant.getMaxHealth());
        level.addFreshEntity(servant);

        // Create matching Arcane Sorcerer opponent just inside arena
        HuntingIllagerEntity opponent = createOpponent(level, tier);
        // Null comes from a tier outside 1 to 6 or a created entity that is not a
        // HuntingIllagerEntity.
        if (opponent == null) {
            // Remove servant if opponent couldn't spawn to avoid stray entity
            servant.discard();
            return;
        }
        // The opponent starts five blocks along +X from the servant, well inside the 12-block
        // radius.
        opponent.moveTo(pedestalPos.getX() + 5.5, pedestalPos.getY() + 1, pedestalPos.getZ() + 0.5);
        level.addFreshEntity(opponent);

        servant.setTarget(opponent);
        opponent.setTarget(servant);

        // Player spectates the battle through the servant
        player.setGameMode(GameType.SPECTATOR);
        // The camera stays on the servant until resetPlayer points it back at the player.
        player.setCamera(servant);

        // Save battle state
        BattleState s = new BattleState();
        s.level = level;
        s.servantId = servant.getUUID();
        s.opponentId = opponent.getUUID();
        s.playerId = player.getUUID();
        s.tier = tier;
        // The stored copy is what returnBook gives back and what respawnServant reads, since
        // clearPedestal removes the item on the pedestal.
        s.bookStack = bookStack.copy();
        s.timer = BATTLE_DURATION;
        s.pedestalPos = pedestalPos;
        battles.put(pedestalPos, s);
    }

    /**
     * Maps tiers 1 to 6 to the six sorcerer types; any other tier, or a created entity of another
     * class, yields null.
     */
    private HuntingIllagerEntity createOpponent(ServerLevel level, int tier) {
        EntityType<? extends Entity> etype = switch (tier) {
            case 1 -> ModEntities.ARCANE_SORCERER.get();
            case 2 -> ModEntities.ARCANE_SORCERER_2.get();
            case 3 -> ModEntities.ARCANE_SORCERER_3.get();
            case 4 -> ModEntities.ARCANE_SORCERER_4.get();
            case 5 -> ModEntities.ARCANE_SORCERER_5.get();
            case 6 -> ModEntities.ARCANE_SORCERER_6.get();
            default -> null;
        };
        if (etype == null) return null;
        Entity e = etype.create(level);
        return e instanceof HuntingIllagerEntity hunting ? hunting : null;
    }

    /* ---------- Battle tick ---------- */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so each battle's timer drops exactly once per server
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        // An explicit iterator is used so finished battles can be removed while looping.
        Iterator<Map.Entry<BlockPos, BattleState>> it = battles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<BlockPos, BattleState> entry = it.next();
            BattleState state = entry.getValue();
            // The timer is decremented before any checks: starting at 6000, the timeout branch
            // runs on the 6000th tick.
            state.timer--;

            ServerLevel level = state.level;
            // The lookups return null for entities that are dead, unloaded or of another class.
            CustomWizardServant servant = findServant(level, state.servantId);
            HuntingIllagerEntity opponent = findOpponent(level, state.opponentId);
            ServerPlayer player = event.getServer().getPlayerList().getPlayer(state.playerId);
            // The player is null here, so cleanup removes the fighters and clears the pedestal but
            // skips returning the book and resetting the player.
            if (player == null) {
                cleanup(level, state, servant, opponent, player);
                it.remove();
                continue;
            }

            // Reapply targets if they have drifted / despawned
            if (servant != null && opponent != null && servant.isAlive() && opponent.isAlive()) {
                if (servant.getTarget() == null || !servant.getTarget().isAlive()) servant.setTarget(opponent);
                if (opponent.getTarget() == null || !opponent.getTarget().isAlive()) opponent.setTarget(servant);

                // Keep entities within arena bounds
                BlockPos c = state.pedestalPos;
                double dxS = servant.getX() - c.getX();
                double dzS = servant.getZ() - c.getZ();
                double dxO = opponent.getX() - c.getX();
                double dzO = opponent.getZ() - c.getZ();
                // Each axis is compared with the pedestal block's corner; for a pedestal at x=100
                // a servant at x=112.6 gives dx 12.6, which is over 12, so it is moved back on top
                // of the pedestal.
                if (Math.abs(dxS) > ARENA_RADIUS || Math.abs(dzS) > ARENA_RADIUS) servant.moveTo(c.getX()+0.5, c.getY()+1, c.getZ()+0.5);
                if (Math.abs(dxO) > ARENA_RADIUS || Math.abs(dzO) > ARENA_RADIUS) opponent.moveTo(c.getX()+0.5, c.getY()+1, c.getZ()+0.5);
            }

            // A timeout counts as a loss; the entry is removed before endBattle so no later tick
            // sees it.
            if (state.timer <= 0) {
                it.remove();
                endBattle(level, state, player, servant, opponent, /*servantWon*/ false);
            }
        }
    }

    /* ---------- Death handler ---------- */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        // Ends a battle when its servant or opponent dies, matched by UUID across every recorded
        // battle.
        if (event.getEntity().level().isClientSide()) return;
        ServerLevel level = (ServerLevel) event.getEntity().level();
        UUID deadId = event.getEntity().getUUID();
        // Iterating over a copy lets entries be removed from battles inside the loop.
        for (Map.Entry<BlockPos, BattleState> entry : new HashMap<>(battles).entrySet()) {
            BattleState state = entry.getValue();
            if (!deadId.equals(state.servantId) && !deadId.equals(state.opponentId)) continue;
            // battle for this state ended due to a death
            battles.remove(entry.getKey());

            CustomWizardServant servant = findServant(level, state.servantId);
            HuntingIllagerEntity opponent = findOpponent(level, state.opponentId);
            ServerPlayer player = level.getServer().getPlayerList().getPlayer(state.playerId);

            // When the servant dies, the opponent is removed and a new servant with the same tier
            // and book gear appears at the pedestal; the book itself is not handed back.
            if (deadId.equals(state.servantId)) {
                // Servant lost
                if (opponent != null && opponent.isAlive()) opponent.discard();
                respawnServant(level, state, player);
                clearPedestal(level, state.pedestalPos);
            } else {
                // Opponent lost - book returns to player
                if (servant != null && servant.isAlive()) servant.discard();
                returnBook(player, state.bookStack);
                clearPedestal(level, state.pedestalPos);
            }
            resetPlayer(player, state.pedestalPos);
        }
    }

    /* ---------- Player leaves ---------- */
    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Ends every battle owned by the leaving player, matching by UUID.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Iterator<Map.Entry<BlockPos, BattleState>> it = battles.entrySet().iterator();
        while (it.hasNext()) {
            BattleState state = it.next().getValue();
            if (!player.getUUID().equals(state.playerId)) continue;
            // end it while the player is still here: the book and game mode are saved with them
            it.remove();
            // Passing the live player lets cleanup return the book and restore the game mode
            // before the player is saved.
            cleanup(state.level, state, findServant(state.level, state.servantId), findOpponent(state.level, state.opponentId), player);
        }
    }

    /* ---------- End logic ---------- */
    private void endBattle(ServerLevel level, BattleState state, ServerPlayer player, CustomWizardServant servant, HuntingIllagerEntity opponent, boolean servantWon) {
        // Both branches remove both fighters; they differ only in returning the book or respawning
        // the servant. The sole caller, the timeout, passes false.
        if (servantWon) {
            if (servant != null && servant.isAlive()) servant.discard();
            if (opponent != null && opponent.isAlive()) opponent.discard();
            returnBook(player, state.bookStack);
        } else {
            if (servant != null && servant.isAlive()) servant.discard();
            if (opponent != null && opponent.isAlive()) opponent.discard();
            respawnServant(level, state, player);
        }
        clearPedestal(level, state.pedestalPos);
        resetPlayer(player, state.pedestalPos);
    }

    /* ---------- Helpers ---------- */
    private void cleanup(ServerLevel level, BattleState state, CustomWizardServant servant, HuntingIllagerEntity opponent, ServerPlayer player) {
        // Removes both fighters and clears the pedestal; the book and game mode are restored only
        // when a player is present.
        if (servant != null && servant.isAlive()) servant.discard();
        if (opponent != null && opponent.isAlive()) opponent.discard();
        clearPedestal(level, state.pedestalPos);
        if (player != null) {
            returnBook(player, state.bookStack);
            resetPlayer(player, state.pedestalPos);
        }
    }

    private void clearPedestal(ServerLevel level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        if (be == null) return;

        be.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(cap -> {
            // The extracted stack is not kept; the book survives only as the copy in BattleState.
            cap.extractItem(0, 1, false);
        });
    }

    /**
     * Rebuilds the servant the way startBattle does, but with no target and no battle entry, so
     * the tick handler no longer manages it; the owner is null if the player is offline.
     */
    private void respawnServant(ServerLevel level, BattleState state, ServerPlayer player) {
        CustomWizardServant servant = ModEntities.CUSTOM_WIZARD_SERVANT.get().create(level);
        if (servant == null) return;
        servant.moveTo(state.pedestalPos.getX() + 0.5, state.pedestalPos.getY() + 1, state.pedestalPos.getZ() + 0.5);
        servant.setTier(state.tier);
        // Apply saved slots from book contents
        servant.loadFromBookInventory(readBookSlots(state.bookStack));
        servant.setTrueOwner(player);
        servant.setHealth(servant.getMaxHealth());
        level.addFreshEntity(servant);
    }

    /**
     * Points the camera back at the player, teleports them above the pedestal and sets survival
     * whatever mode they had before.
     */
    private void resetPlayer(ServerPlayer player, BlockPos pos) {
        if (player == null) return;
        player.setCamera(player);
        player.teleportTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        player.setGameMode(GameType.SURVIVAL);
    }

    private CustomWizardServant findServant(ServerLevel level, UUID id) {
        Entity e = level.getEntity(id);
        // Returns null when the UUID is not loaded in this level, belongs to another class or the
        // entity is dead.
        return e instanceof CustomWizardServant s && s.isAlive() ? s : null;
    }

    private HuntingIllagerEntity findOpponent(ServerLevel level, UUID id) {
        Entity e = level.getEntity(id);
        return e instanceof HuntingIllagerEntity h && h.isAlive() ? h : null;
    }

    /* ------- Book helpers ------- */
    private void returnBook(ServerPlayer player, ItemStack book) {
        if (player == null || book == null) return;
        // Anything the inventory cannot take is dropped at the player's position.
        if (!player.getInventory().add(book)) {
            player.drop(book, false);
        }
    }

    /** Reads the slot stacks from the book item's BookItems tag, padded with empty stacks to 34. */
    private static List<ItemStack> readBookSlots(ItemStack book) {
        List<ItemStack> stacks = new ArrayList<>();
        // getOrCreateTag attaches an empty tag to a book that has none, so the stack passed in can
        // change.
        CompoundTag tag = book.getOrCreateTag();
        // A missing key, or a list of another element type, gives an empty list, and the servant
        // then gets only empty slots.
        ListTag list = tag.getList("BookItems", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            stacks.add(ItemStack.of(list.getCompound(i)));
        }
        while (stacks.size() < TestBookContainer.BOOK_SLOTS) stacks.add(ItemStack.EMPTY);
        return stacks;
    }

    /**
     * Mutable record of one battle; fighters and player are held by UUID and resolved each time
     * through the stored level, and the timer is in ticks.
     */
    static class BattleState {
        ServerLevel level;
        UUID servantId;
        UUID opponentId;
        UUID playerId;
        int tier;
        int timer;
        ItemStack bookStack;
        BlockPos pedestalPos;
    }
}
