// Stand-in for Minecraft 1.20.1 (host): client-side game packet receiver.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
