// Stand-in for Minecraft 1.20.1 (host): damage type tags the mod checks, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268549_ = create("is_fall").add("fall", "stalagmite"); // IS_FALL
    public static final TagKey<DamageType> f_268745_ = create("bypasses_invulnerability").add("out_of_world", "generic_kill"); // BYPASSES_INVULNERABILITY

    private static TagKey<DamageType> create(String name) { return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation(name)); }
}
