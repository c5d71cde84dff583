// Stand-in for Minecraft 1.20.1 (host): who runs a command (server, level, entity, permission); records and prints replies.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    public final List<Component> messages = new ArrayList<>();
    private final MinecraftServer server;
    private final ServerLevel level;
    @Nullable private final Entity entity;
    private final int permissionLevel;
    private final String textName;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, @Nullable Entity entity, int permissionLevel, String textName) {
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; } // hasPermission

    public boolean hasPermission(int level) { return m_6761_(level); }



    @Nullable public ServerPlayer m_230896_() { return entity instanceof ServerPlayer p ? p : null; } // getPlayer

    @Nullable public ServerPlayer getPlayer() { return m_230896_(); }

    public ServerPlayer m_81375_() throws CommandSyntaxException { // getPlayerOrException
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }


    public MinecraftServer m_81377_() { return server; } // getServer

    /**
     * The broadcast flag is ignored, and the message is only stored and printed; the game sends it
     * to the source and, when broadcasting, to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { // sendSuccess
        Component c = message.get();
        messages.add(c);
        System.out.println("[command] " + c.getString());
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcast) { m_288197_(message, broadcast); }

    /**
     * Failures go into the same messages list as successes here.
     */
    public void m_81352_(Component message) { // sendFailure
        messages.add(message);
        System.out.println("[command failed] " + message.getString());
    }

    public void sendFailure(Component message) { m_81352_(message); }
}
