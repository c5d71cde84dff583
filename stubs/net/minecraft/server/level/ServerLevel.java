// Stand-in for Minecraft 1.20.1 (host): a server-side level of the flat world.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.List;
import java.util.UUID;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final StructureManager structureManager = new StructureManager();
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(server, dimension, false); }

    @Override public ServerLevel m_6018_() { return this; }
    @Override public MinecraftServer m_7654_() { return server; }
    public StructureManager m_215010_() { return structureManager; } // structureManager
    /**
     * Spawn comes from the surface height at 0, 0, not from saved level data as in the game.
     */
    public BlockPos m_220360_() { return new BlockPos(0, m_6924_(null, 0, 0), 0); } // getSharedSpawnPos

    public Entity m_8791_(UUID id) { // getEntity
        for (Entity e : entities) if (e.m_20148_().equals(id)) return e;
        return null;
    }

    public Entity getEntity(UUID id) { return m_8791_(id); }

    @Override public List<ServerPlayer> m_6907_() { // players
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public List<ServerPlayer> players() { return m_6907_(); }
    public void addPlayer(ServerPlayer player) { if (!entities.contains(player)) entities.add(player); }
    public void removePlayer(ServerPlayer player) { entities.remove(player); }

    @Override
    public void tick() { // entities are then tracked as the chunk map does: seen by players within 64 blocks
        super.tick();
        // Every entity uses the same 64-block range; in the game the tracking range depends on
        // entity type and view distance.
        List<ServerPlayer> players = m_6907_();
        for (Entity e : new ArrayList<>(entities)) {
            Set<ServerPlayer> seen = seenBy.computeIfAbsent(e, k -> new HashSet<>());
            for (ServerPlayer p : players)
                if (p != e && e.m_20280_(p) < 64 * 64 && seen.add(p)) e.m_6457_(p);
        }
        for (Iterator<Map.Entry<Entity, Set<ServerPlayer>>> it = seenBy.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Entity, Set<ServerPlayer>> en = it.next();
            boolean gone = !entities.contains(en.getKey());
            en.getValue().removeIf(p -> {
                boolean leave = gone || !players.contains(p) || en.getKey().m_20280_(p) >= 64 * 64;
                if (leave) en.getKey().m_6452_(p);
                return leave;
            });
            if (gone) it.remove();
        }
    }

    /**
     * Returns the requested count; the game returns how many players the particles were sent to.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return count; } // sendParticles

    /**
     * The three time arguments are ignored; the game stores clear, rain and thunder times in the
     * level data.
     */
    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) { // setWeatherParameters
        this.raining = raining;
        this.thundering = thundering;
    }
}
