// Stand-in for Minecraft 1.20.1 (host): sword with its attack damage.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    private final float attackDamage;

    public SwordItem(Tier tier, int damage, float speed, Properties p) {
        super(tier, p);
        this.attackDamage = damage + tier.m_6631_();
    }

    public float m_43299_() { return attackDamage; } // getDamage
}
