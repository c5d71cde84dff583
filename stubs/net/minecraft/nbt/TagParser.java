// Stand-in for Minecraft 1.20.1 (host): reads SNBT text (compounds, lists, strings, numbers with b/s/L/f/d suffixes) into tags.
package net.minecraft.nbt;

import java.util.regex.Pattern;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class TagParser {
    private static final Pattern INTEGER = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
    private static final Pattern DECIMAL = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private final StringReader reader;

    private TagParser(String text) { this.reader = new StringReader(text); }

    public static CompoundTag m_129359_(String text) throws CommandSyntaxException { // parseTag
        TagParser parser = new TagParser(text);
        CompoundTag tag = parser.compound();
        parser.skipWhitespace();
        if (parser.reader.canRead()) throw parser.error("Unexpected trailing data");
        return tag;
    }

    private CompoundTag compound() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        if (next('}')) return tag;
        do {
            skipWhitespace();
            String key = string();
            if (key.isEmpty()) throw error("Expected key");
            expect(':');
            tag.m_128365_(key, value());
        } while (next(','));
        expect('}');
        return tag;
    }

    private ListTag list() throws CommandSyntaxException {
        expect('[');
        ListTag list = new ListTag();
        if (next(']')) return list;
        do {
            Tag tag = value();
            if (!list.isEmpty() && tag.m_7060_() != list.m_7264_()) throw error("Can't insert tag of type " + tag.m_7060_() + " into a list of type " + list.m_7264_());
            list.add(tag);
        } while (next(','));
        expect(']');
        return list;
    }

    private Tag value() throws CommandSyntaxException {
        skipWhitespace();
        if (!reader.canRead()) throw error("Expected value");
        char c = reader.peek();
        if (c == '{') return compound();
        // Typed arrays such as [I;1,2] fail here because the list reader stops at the semicolon;
        // the game parses them into int, byte and long array tags.
        if (c == '[') return list();
        if (c == '"' || c == '\'') return StringTag.m_129297_(string());
        String s = reader.readUnquotedString();
        if (s.isEmpty()) throw error("Expected value");
        // Unquoted true and false stay string tags here; the game's parser turns them into byte
        // tags 1 and 0.
        return number(s);
    }

    private static Tag number(String s) {
        String body = s.substring(0, s.length() - 1);
        try {
            switch (Character.toLowerCase(s.charAt(s.length() - 1))) {
                case 'b': if (INTEGER.matcher(body).matches()) return ByteTag.m_128266_(Byte.parseByte(body)); break;
                case 's': if (INTEGER.matcher(body).matches()) return ShortTag.m_129258_(Short.parseShort(body)); break;
                case 'l': if (INTEGER.matcher(body).matches()) return new NumericTag(Tag.TAG_LONG, Long.parseLong(body)); break;
                case 'f': if (DECIMAL.matcher(body).matches()) return FloatTag.m_128566_(Float.parseFloat(body)); break;
                case 'd': if (DECIMAL.matcher(body).matches()) return DoubleTag.m_128500_(Double.parseDouble(body)); break;
                default: break;
            }
            if (INTEGER.matcher(s).matches()) return IntTag.m_128679_(Integer.parseInt(s));
            if (DECIMAL.matcher(s).matches()) return DoubleTag.m_128500_(Double.parseDouble(s));
        } catch (NumberFormatException ignored) {
        }
        return StringTag.m_129297_(s);
    }

    private String string() throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != '"' && reader.peek() != '\'') return reader.readUnquotedString();
        char quote = reader.read();
        StringBuilder s = new StringBuilder();
        while (reader.canRead()) {
            char c = reader.read();
            if (c == quote) return s.toString();
            // A backslash before any character keeps that character here; the game's reader allows
            // only an escaped backslash or quote and rejects other escapes.
            s.append(c == '\\' && reader.canRead() ? reader.read() : c);
        }
        throw error("Unclosed quoted string");
    }

    private boolean next(char c) {
        skipWhitespace();
        if (!reader.canRead() || reader.peek() != c) return false;
        reader.skip();
        return true;
    }

    private void expect(char c) throws CommandSyntaxException {
        if (!next(c)) throw error("Expected '" + c + "'");
    }

    private void skipWhitespace() {
        while (reader.canRead() && Character.isWhitespace(reader.peek())) reader.skip();
    }

    private CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message + " at position " + reader.getCursor() + ": " + reader.getString().substring(0, reader.getCursor()) + "<--[HERE]");
    }
}
