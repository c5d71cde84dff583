// Stand-in for Minecraft 1.20.1 (host): weapon that shoots ammunition items.
package net.minecraft.world.item;

public class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties p) { super(p); }
}
