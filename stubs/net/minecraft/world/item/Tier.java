// Stand-in for Minecraft 1.20.1 (host): tool material stats.
package net.minecraft.world.item;

public interface Tier {
    int m_6609_(); // getUses

    float m_6624_(); // getSpeed

    float m_6631_(); // getAttackDamageBonus

    int m_6604_(); // getLevel

    int m_6601_(); // getEnchantmentValue
}
