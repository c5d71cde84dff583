// Stand-in for Goety (utils): soul energy of each player, kept in a map by UUID.
package com.Polarice3.Goety.utils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.entity.player.Player;

public class SEHelper {
    /**
     * Souls sit only in this static map and are never saved, unlike Goety, which keeps them in a
     * player capability.
     */
    private static final Map<UUID, Integer> SOULS = new ConcurrentHashMap<>();

    public static int getSoulAmountInt(Player player) {
        return SOULS.getOrDefault(player.m_20148_(), 0);
    }

    public static void setSoulAmountInt(Player player, int amount) {
        SOULS.put(player.m_20148_(), Math.max(0, amount));
    }

    public static void decreaseSouls(Player player, int amount) {
        setSoulAmountInt(player, getSoulAmountInt(player) - amount);
    }
}
