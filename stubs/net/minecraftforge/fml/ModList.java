// Stand-in for Minecraft Forge 1.20.1 (FML): the set of loaded mod ids.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> ids = new LinkedHashSet<>(List.of("minecraft", "forge", "goety", "irons_spellbooks"));

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return ids.contains(modId); }

    void add(String modId) { ids.add(modId); }
}
