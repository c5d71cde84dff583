// Stand-in for Minecraft 1.20.1 (host): the server's connected players.
package net.minecraft.server.players;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A bare list: unlike Minecraft's, it saves, announces and sends nothing to players.
 */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> m_11314_() { return players; } // getPlayers
    public void add(ServerPlayer player) { if (!players.contains(player)) players.add(player); }
    public ServerPlayer m_11259_(UUID id) { for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p; return null; } // getPlayer
    public ServerPlayer getPlayer(UUID id) { return m_11259_(id); }
    public ServerPlayer m_11255_(String name) { for (ServerPlayer p : players) if (p.m_7755_().getString().equalsIgnoreCase(name)) return p; return null; } // getPlayerByName
}
