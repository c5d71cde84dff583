// Stand-in for Minecraft 1.20.1 (host): game rules (static keys, per-server values).
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Supplier;

public class GameRules {
    private static final Map<String, Key<?>> KEYS = new LinkedHashMap<>();
    private final Map<Key<?>, Value<?>> values = new HashMap<>();

    /**
     * The category is ignored, and a name registered twice silently replaces the earlier key. The
     * game instead keeps the category on the key and throws on a duplicate name.
     */
    public static <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) { // register
        Key<T> key = new Key<>(name, type);
        KEYS.put(name, key);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) { return (T) values.computeIfAbsent(key, k -> k.type.factory.get()); } // getRule
    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).m_46223_(); } // getBoolean
    public static Set<String> names() { return Collections.unmodifiableSet(KEYS.keySet()); }
    public Value<?> byName(String name) { Key<?> k = KEYS.get(name); return k == null ? null : m_46170_(k); }

    public enum Category { PLAYER, UPDATES, CHAT, SPAWNING, MOBS, DROPS, MISC }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Type<T> type;

        private Key(String id, Type<T> type) { this.id = id; this.type = type; }

        @Override public String toString() { return id; }
    }

    public static class Type<T extends Value<T>> {
        private final Supplier<T> factory;

        Type(Supplier<T> factory) { this.factory = factory; }
    }

    public abstract static class Value<T extends Value<T>> {
        public abstract void m_7377_(String text); // deserialize
        public abstract String m_5831_(); // serialize
        @Override public String toString() { return m_5831_(); }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        BooleanValue(boolean value) { this.value = value; }

        public static Type<BooleanValue> m_46250_(boolean def) { return new Type<>(() -> new BooleanValue(def)); } // create
        public boolean m_46223_() { return value; } // get
        @Override public void m_7377_(String text) { value = Boolean.parseBoolean(text); }
        @Override public String m_5831_() { return Boolean.toString(value); }
    }

}
