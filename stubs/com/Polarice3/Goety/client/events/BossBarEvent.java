// Stand-in for Goety (client events): keeps the boss bars Goety draws, by boss event id.
package com.Polarice3.Goety.client.events;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.entity.Mob;

public class BossBarEvent {
    public static final Map<UUID, Mob> BOSS_BARS = new LinkedHashMap<>();

    public static void addBossBar(UUID id, Mob mob) {
        BOSS_BARS.put(id, mob);
    }

    public static void removeBossBar(UUID id, Mob mob) {
        BOSS_BARS.remove(id, mob);
    }
}
