// Stand-in for Minecraft 1.20.1 (host): the server: levels, players, game rules, difficulty, commands, ticking.
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;
import java.util.*;
import java.util.function.BooleanSupplier;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final GameRules gameRules = new GameRules();
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;

    public void addLevel(ResourceKey<Level> key, ServerLevel level) { levels.put(key, level); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); } // getLevel
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); } // overworld
    public ServerLevel overworld() { return m_129783_(); }
    public Iterable<ServerLevel> m_129785_() { return levels.values(); } // getAllLevels
    public PlayerList m_6846_() { return playerList; } // getPlayerList
    public PlayerList getPlayerList() { return playerList; }
    public GameRules m_129900_() { return gameRules; } // getGameRules
    public Difficulty getDifficulty() { return difficulty; }
    /**
     * The force flag is ignored and nothing is sent to levels or players; the game skips the
     * change on hardcore worlds unless forced.
     */
    public void m_129827_(Difficulty d, boolean force) { difficulty = d; } // setDifficulty
    public Commands m_129892_() { return commands; } // getCommands
    public ServerAdvancementManager getAdvancements() { return advancements; }

    public CommandSourceStack m_129893_() { // createCommandSourceStack
        return new CommandSourceStack(this, m_129783_(), null, 4, "Server");
    }

    public void m_5705_(BooleanSupplier hasTime) { // tickServer
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level));
        }
        // Player tick events come in back-to-back pairs with no player update between them; in the
        // game they wrap each player's own tick.
        for (ServerPlayer p : new ArrayList<>(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void tickServer() { m_5705_(() -> true); }
}
