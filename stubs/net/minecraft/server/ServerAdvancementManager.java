// Stand-in for Minecraft 1.20.1 (host): the server's advancements (none are loaded here).
package net.minecraft.server;

import net.minecraft.advancements.Advancement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ServerAdvancementManager {
    private final List<Advancement> advancements = new ArrayList<>();

    /**
     * This is the stored list itself, and callers may add to it. Minecraft builds its collection
     * from loaded data, and it can't be added to.
     */
    public Collection<Advancement> m_136028_() { return advancements; } // getAllAdvancements
    public Collection<Advancement> getAllAdvancements() { return m_136028_(); }
}
