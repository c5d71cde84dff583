// Stand-in for Minecraft 1.20.1 (host): a player's progress on one advancement.
package net.minecraft.advancements;

public class AdvancementProgress {
    private boolean done;

    public boolean m_8193_() { return done; } // isDone

    public boolean isDone() { return m_8193_(); }

    /**
     * Any criterion name completes it here; Minecraft needs all required criteria.
     */
    public boolean m_8196_(String criterion) { boolean was = done; done = true; return !was; } // grantProgress
}
