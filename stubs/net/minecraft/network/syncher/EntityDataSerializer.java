// Stand-in for Minecraft 1.20.1 (host): value kind of synched entity data (no wire format).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> m_135021_(int id) { return new EntityDataAccessor<>(id, this); } // createAccessor
}
