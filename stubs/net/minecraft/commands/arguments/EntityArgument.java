// Stand-in for Minecraft 1.20.1 (host): player argument, a name looked up in the server's player list.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() { return new EntityArgument(); } // player

    public static EntityArgument player() { return m_91466_(); }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Reads only a bare name; Minecraft also accepts selectors such as @p.
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw new CommandSyntaxException("Expected a player name");
        return name;
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException { // getPlayer
        String player = ctx.getArgument(name, String.class);
        ServerPlayer p = ctx.getSource().m_81377_().m_6846_().m_11255_(player);
        if (p == null) throw new CommandSyntaxException("No player was found: " + player);
        return p;
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException { return m_91474_(ctx, name); }
}
