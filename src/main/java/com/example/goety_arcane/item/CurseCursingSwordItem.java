/*
 * Defines a sword item on the netherite tier with a 3 attack-damage bonus and a -2.4 attack-speed
 * modifier.
 */
package com.example.goety_arcane.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

public class CurseCursingSwordItem extends SwordItem {
    public CurseCursingSwordItem() {
        super(Tiers.NETHERITE, 3, -2.4F, new Properties().m_41486_()); // 下界合金基底数值
    }
}
