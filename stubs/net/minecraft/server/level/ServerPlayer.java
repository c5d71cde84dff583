// Stand-in for Minecraft 1.20.1 (host): server-side player (server, camera, dimension teleport, advancements).
package net.minecraft.server.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_; // server
    public final MinecraftServer server;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private Entity camera = this;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
        this.server = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); } // serverLevel
    public ServerLevel serverLevel() { return m_284548_(); }
    public PlayerAdvancements getAdvancements() { return advancements; }
    @Nullable private BlockPos respawnPosition;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    @Nullable public BlockPos m_8961_() { return respawnPosition; } // getRespawnPosition
    public ResourceKey<Level> m_8963_() { return respawnDimension; } // getRespawnDimension
    /**
     * Ignores angle, forced and message, while Minecraft also stores angle and forced and may send
     * a chat message.
     */
    public void m_9158_(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean message) { respawnPosition = pos; respawnDimension = pos == null ? Level.f_46428_ : dimension; } // setRespawnPosition
    public Entity m_8954_() { return camera; } // getCamera
    public void m_9213_(@Nullable Entity e) { camera = e == null ? this : e; } // setCamera
    public void setCamera(@Nullable Entity e) { m_9213_(e); }

    @Override protected void m_6153_() { f_20919_++; } // tickDeath: a dead player stays until respawned

    /**
     * Unlike Minecraft, it neither resets the camera to the player nor stops riding first.
     */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) { // teleportTo
        if (level != m_9236_()) {
            m_284548_().removePlayer(this);
            m_284535_(level);
            level.addPlayer(this);
        }
        m_7678_(x, y, z, yRot, xRot);
    }
}
