// Stand-in for Minecraft 1.20.1 (host): item made of a tool material.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Tier tier, Properties p) {
        super(p.m_41499_(tier.m_6609_()));
    }
}
