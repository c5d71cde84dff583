// Stand-in for Minecraft 1.20.1 (host): a server boss bar with the players who see it.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;
import java.util.*;

public class ServerBossEvent extends BossEvent {
    public static final Set<ServerBossEvent> ACTIVE = new LinkedHashSet<>();
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { super(UUID.randomUUID(), name, color, overlay); }

    public void m_6543_(ServerPlayer player) { players.add(player); ACTIVE.add(this); } // addPlayer
    public void m_6539_(ServerPlayer player) { players.remove(player); if (players.isEmpty()) ACTIVE.remove(this); } // removePlayer
    public void m_7706_() { players.clear(); ACTIVE.remove(this); } // removeAllPlayers
    public Collection<ServerPlayer> m_8324_() { return Collections.unmodifiableSet(players); } // getPlayers
    /**
     * Only stores the flag; the game also sends add or remove packets to the bar's players.
     */
    public void m_8321_(boolean visible) { this.visible = visible; } // setVisible
}
