// Stand-in for Minecraft 1.20.1 (host): per-entity keyed values (no syncing).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> COUNTS = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) { // defineId
        int id = idBase(clazz.getSuperclass());
        COUNTS.put(clazz, Math.max(COUNTS.getOrDefault(clazz, id), id) + 1);
        return serializer.m_135021_(COUNTS.get(clazz) - 1);
    }

    private static int idBase(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) if (COUNTS.containsKey(c)) return COUNTS.get(c);
        return 0;
    }

    /**
     * Defining an id twice overwrites it here; the game throws on a duplicate id.
     */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { values.put(key.m_135015_(), value); } // define

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { // get
        if (!values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Unknown data id " + key.m_135015_() + " for " + entity.getClass().getSimpleName());
        return (T) values.get(key.m_135015_());
    }

    /**
     * Stores the value with no change check, dirty flag or update callback, even for an undefined
     * id, which the game rejects.
     */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { // set
        values.put(key.m_135015_(), value);
    }
}
