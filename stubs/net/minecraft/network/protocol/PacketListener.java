// Stand-in for Minecraft 1.20.1 (host): receiver of packets.
package net.minecraft.network.protocol;

public interface PacketListener {
}
