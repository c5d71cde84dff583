/*
 * Builds a fixed lookup from animation frame index to shock blast texture location, filled once
 * when the class loads. Each index n maps to the file numbered n+1, resolved by location under the
 * mod's shock blast projectile texture folder.
 */
package com.example.goety_arcane.client;

import com.google.common.collect.Maps;

import java.util.Map;

import net.minecraft.Util;
import net.minecraft.resources.ResourceLocation;

/**
 * The 32 shock blast textures, keyed by frame index starting at 0.
 */
public class ShockBlastTextures {
    /**
     * The lambda fills a new HashMap with 32 entries. Asking for any key outside 0 to 31 returns
     * null, since HashMap.get gives null for absent keys.
     */
    public static final Map<Integer, ResourceLocation> TEXTURES = Util.m_137469_(Maps.newHashMap(), (map) -> {
        // Keys count from 0 while file names count from 1: frame 0 is shock_blast1.png and frame
        // 31 is shock_blast32.png.
        map.put(0, location("shock_blast1.png"));
        map.put(1, location("shock_blast2.png"));
        map.put(2, location("shock_blast3.png"));
        map.put(3, location("shock_blast4.png"));
        map.put(4, location("shock_blast5.png"));
        map.put(5, location("shock_blast6.png"));
        map.put(6, location("shock_blast7.png"));
        map.put(7, location("shock_blast8.png"));
        map.put(8, location("shock_blast9.png"));
        map.put(9, location("shock_blast10.png"));
        map.put(10, location("shock_blast11.png"));
        map.put(11, location("shock_blast12.png"));
        map.put(12, location("shock_blast13.png"));
        map.put(13, location("shock_blast14.png"));
        map.put(14, location("shock_blast15.png"));
        map.put(15, location("shock_blast16.png"));
        map.put(16, location("shock_blast17.png"));
        map.put(17, location("shock_blast18.png"));
        map.put(18, location("shock_blast19.png"));
        map.put(19, location("shock_blast20.png"));
        map.put(20, location("shock_blast21.png"));
        map.put(21, location("shock_blast22.png"));
        map.put(22, location("shock_blast23.png"));
        map.put(23, location("shock_blast24.png"));
        map.put(24, location("shock_blast25.png"));
        map.put(25, location("shock_blast26.png"));
        map.put(26, location("shock_blast27.png"));
        map.put(27, location("shock_blast28.png"));
        map.put(28, location("shock_blast29.png"));
        map.put(29, location("shock_blast30.png"));
        map.put(30, location("shock_blast31.png"));
        map.put(31, location("shock_blast32.png"));
    });

    /**
     * The name is appended unchanged, so it must carry its .png suffix. For example,
     * "shock_blast5.png" gives
     * goety_arcane:textures/entity/projectiles/shock_blast/shock_blast5.png.
     */
    public static ResourceLocation location(String texture){
        return new ResourceLocation("goety_arcane", "textures/entity/projectiles/shock_blast/" + texture);
    }
}
