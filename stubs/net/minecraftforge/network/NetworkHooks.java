// Stand-in for Minecraft Forge 1.20.1 (network): opens menus on the server player, then builds the client menu and screen in process; no packets are sent.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraDataWriter.accept(buf);
        player.m_5893_(provider);
        AbstractContainerMenu menu = player.f_36096_;
        // The extra-data buffer goes straight to the client menu factory; Forge sends it to the
        // client in the open-menu packet.
        Screen screen = menu == null ? null : MenuScreens.create(menu.m_6772_(), menu.m_6772_().create(menu.f_38840_, player.m_150109_(), buf), player.m_150109_(), provider.m_5446_());
        if (screen == null) return;
        Minecraft.m_91087_().frameLog.clear();
        screen.m_88315_(new GuiGraphics(), 0, 0, 1.0F);
        System.out.println("[screen] " + screen.getClass().getSimpleName() + " for " + BuiltInRegistries.MENU.m_7981_(menu.m_6772_()) + ": " + Minecraft.m_91087_().frameLog);
    }

    /**
     * Always null here; Forge returns a packet that spawns the entity on clients.
     */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return null; }
}
