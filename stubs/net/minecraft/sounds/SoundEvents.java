// Stand-in for Minecraft 1.20.1 (host): vanilla sounds the mod plays, registered under their ids.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * Only these vanilla sounds are registered here; Minecraft registers every vanilla sound.
     */
    public static final SoundEvent f_11701_ = register("entity.blaze.ambient"); // BLAZE_AMBIENT
    public static final SoundEvent f_11705_ = register("entity.blaze.shoot"); // BLAZE_SHOOT
    public static final SoundEvent f_11774_ = register("block.bubble_column.upwards_ambient"); // BUBBLE_COLUMN_UPWARDS_AMBIENT
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport"); // ENDERMAN_TELEPORT
    public static final SoundEvent f_11861_ = register("entity.evoker.ambient"); // EVOKER_AMBIENT
    public static final SoundEvent f_11862_ = register("entity.evoker.cast_spell"); // EVOKER_CAST_SPELL
    public static final SoundEvent f_11863_ = register("entity.evoker.celebrate"); // EVOKER_CELEBRATE
    public static final SoundEvent f_11864_ = register("entity.evoker.death"); // EVOKER_DEATH
    public static final SoundEvent f_11866_ = register("entity.evoker.hurt"); // EVOKER_HURT
    public static final SoundEvent f_11867_ = register("entity.evoker.prepare_attack"); // EVOKER_PREPARE_ATTACK
    public static final SoundEvent f_11887_ = register("block.enchantment_table.use"); // ENCHANTMENT_TABLE_USE
    public static final SoundEvent f_11913_ = register("entity.generic.explode"); // GENERIC_EXPLODE
    public static final SoundEvent f_11923_ = register("entity.ghast.shoot"); // GHAST_SHOOT
    public static final SoundEvent f_11924_ = register("entity.ghast.warn"); // GHAST_WARN
    public static final SoundEvent f_11936_ = register("block.fire.ambient"); // FIRE_AMBIENT
    public static final SoundEvent f_11937_ = register("block.fire.extinguish"); // FIRE_EXTINGUISH
    public static final SoundEvent f_11999_ = register("entity.guardian.ambient"); // GUARDIAN_AMBIENT
    public static final SoundEvent f_12002_ = register("entity.guardian.death"); // GUARDIAN_DEATH
    public static final SoundEvent f_12005_ = register("entity.guardian.hurt"); // GUARDIAN_HURT
    public static final SoundEvent f_12089_ = register("entity.lightning_bolt.impact"); // LIGHTNING_BOLT_IMPACT
    public static final SoundEvent f_12090_ = register("entity.lightning_bolt.thunder"); // LIGHTNING_BOLT_THUNDER
    public static final Holder.Reference<SoundEvent> f_12166_ = new Holder.Reference<>(register("ambient.cave")); // AMBIENT_CAVE

    private static SoundEvent register(String id) {
        ResourceLocation loc = new ResourceLocation(id);
        return BuiltInRegistries.SOUND_EVENT.register(loc, SoundEvent.m_262824_(loc));
    }

    /**
     * This body is empty because loading the class already registers the sounds above.
     */
    public static void bootstrap() {}
}
