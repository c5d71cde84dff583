// Stand-in for Minecraft 1.20.1 (host): creature kind (undead, illager...).
package net.minecraft.world.entity;

public class MobType {
    public static final MobType f_21640_ = new MobType(); // UNDEFINED
    public static final MobType f_21643_ = new MobType(); // ILLAGER
}
