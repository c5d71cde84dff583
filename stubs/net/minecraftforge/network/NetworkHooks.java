// Stand-in for Minecraft Forge 1.20.1 (network): opens menus on the server player; no packets are sent.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        extraDataWriter.accept(new FriendlyByteBuf());
        player.m_5893_(provider);
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return null; }
}
