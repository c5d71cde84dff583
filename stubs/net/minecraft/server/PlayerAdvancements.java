// Stand-in for Minecraft 1.20.1 (host): one player's advancement progress.
package net.minecraft.server;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Minecraft, nothing is loaded from or saved to disk.
 */
public class PlayerAdvancements {
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public AdvancementProgress m_135996_(Advancement adv) { return progress.computeIfAbsent(adv, a -> new AdvancementProgress()); } // getOrStartProgress
    public AdvancementProgress getOrStartProgress(Advancement adv) { return m_135996_(adv); }
}
