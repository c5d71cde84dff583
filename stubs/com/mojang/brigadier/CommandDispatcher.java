// Stand-in for Mojang Brigadier (commands): holds the root literals, parses a line word by word and runs the command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    /**
     * A repeated literal replaces the earlier one here; Brigadier merges its children into the
     * existing node.
     */
    public void register(LiteralArgumentBuilder<S> command) { roots.put(command.getLiteral(), command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        // A leading slash is dropped here; Brigadier's own execute does not strip it.
        StringReader reader = new StringReader(input.startsWith("/") ? input.substring(1) : input);
        Map<String, Object> parsed = new LinkedHashMap<>();
        List<ArgumentBuilder<S, ?>> candidates = new ArrayList<>(roots.values());
        ArgumentBuilder<S, ?> current = null;
        while (reader.canRead()) {
            if (current != null) {
                while (reader.canRead() && reader.peek() == ' ') reader.skip();
                if (!reader.canRead()) break;
            }
            ArgumentBuilder<S, ?> matched = null;
            CommandSyntaxException error = null;
            for (ArgumentBuilder<S, ?> node : candidates) {
                if (!node.getRequirement().test(source)) continue;
                int start = reader.getCursor();
                try {
                    if (node.parse(reader, parsed)) {
                        matched = node;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    error = e;
                    reader.setCursor(start);
                }
            }
            if (matched == null) {
                if (error != null) throw error;
                throw new CommandSyntaxException((current == null ? "Unknown command" : "Incorrect argument for command") + " at position " + reader.getCursor() + ": " + reader.getString());
            }
            current = matched;
            candidates = current.getArguments();
        }
        if (current == null || current.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + reader.getString());
        return current.getCommand().run(new CommandContext<>(source, input, parsed));
    }
}
