// Stand-in for Minecraft 1.20.1 (host): weapon that shoots ammunition items.
package net.minecraft.world.item;

import java.util.function.Predicate;

public class ProjectileWeaponItem extends Item {
    public static final Predicate<ItemStack> f_43005_ = s -> s.m_41720_() instanceof ArrowItem; // ARROW_ONLY

    public ProjectileWeaponItem(Properties p) { super(p); }

    public Predicate<ItemStack> m_6437_() { return f_43005_; } // getAllSupportedProjectiles

    public Predicate<ItemStack> m_6442_() { return m_6437_(); } // getSupportedHeldProjectiles

    public int m_6615_() { return 15; } // getDefaultProjectileRange
}
