// Stand-in for Minecraft 1.20.1 (host): vanilla attributes, registered under their ids.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    public static final Attribute f_22276_ = register("generic.max_health", 20.0D, 1.0D, 1024.0D); // MAX_HEALTH
    public static final Attribute f_22277_ = register("generic.follow_range", 32.0D, 0.0D, 2048.0D); // FOLLOW_RANGE
    public static final Attribute f_22278_ = register("generic.knockback_resistance", 0.0D, 0.0D, 1.0D); // KNOCKBACK_RESISTANCE
    public static final Attribute f_22279_ = register("generic.movement_speed", 0.7D, 0.0D, 1024.0D); // MOVEMENT_SPEED
    public static final Attribute f_22281_ = register("generic.attack_damage", 2.0D, 0.0D, 2048.0D); // ATTACK_DAMAGE
    public static final Attribute f_22282_ = register("generic.attack_knockback", 0.0D, 0.0D, 5.0D); // ATTACK_KNOCKBACK
    public static final Attribute f_22283_ = register("generic.attack_speed", 4.0D, 0.0D, 1024.0D); // ATTACK_SPEED
    public static final Attribute f_22284_ = register("generic.armor", 0.0D, 0.0D, 30.0D); // ARMOR
    public static final Attribute f_22285_ = register("generic.armor_toughness", 0.0D, 0.0D, 20.0D); // ARMOR_TOUGHNESS

    /**
     * None of these is marked as synced to clients in this stub, unlike Minecraft, which marks
     * several of them.
     */
    private static Attribute register(String id, double def, double min, double max) {
        Attribute a = new RangedAttribute("attribute.name." + id, def, min, max);
        BuiltInRegistries.ATTRIBUTE.register(new ResourceLocation("minecraft", id), a);
        return a;
    }

    public static void bootstrap() { }
}
