// Stand-in for Goety (tags): Goety's damage type tags.
package com.Polarice3.Goety.init;

import com.Polarice3.Goety.Goety;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public class ModTags {
    public static class DamageTypes {
        public static final TagKey<DamageType> SHOCK_ATTACKS = TagKey.m_203882_(Registries.f_268580_, Goety.location("shock_attacks"))
                .add("goety:shock", "goety:indirect_shock");
    }
}
