// Stand-in for Minecraft 1.20.1 (client): the client's player; here the console's one player, server and client side at once.
package net.minecraft.client.player;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends ServerPlayer {
    public LocalPlayer(MinecraftServer server, ServerLevel level, String name) { super(server, level, name); }
}
