// Stand-in for Goety (effects): Goety's mob effects, registered under goety:<name>.
package com.Polarice3.Goety.common.effects;

import com.Polarice3.Goety.Goety;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.RegistryObject;

public class GoetyEffects {
    public static final RegistryObject<MobEffect> ALTRUISTIC = reg("altruistic", MobEffectCategory.BENEFICIAL, 16755200);
    public static final RegistryObject<MobEffect> ARROWMANTIC = reg("arrowmantic", MobEffectCategory.BENEFICIAL, 11141120);
    public static final RegistryObject<MobEffect> BUFF = reg("buff", MobEffectCategory.BENEFICIAL, 16733525);
    public static final RegistryObject<MobEffect> BUSTED = reg("busted", MobEffectCategory.HARMFUL, 5592405);
    public static final RegistryObject<MobEffect> CHARGED = reg("charged", MobEffectCategory.BENEFICIAL, 5636095);
    public static final RegistryObject<MobEffect> CHILL_HIDE = reg("chill_hide", MobEffectCategory.BENEFICIAL, 11206655);
    public static final RegistryObject<MobEffect> CURSED = reg("cursed", MobEffectCategory.HARMFUL, 4915330);
    public static final RegistryObject<MobEffect> DEFLECTIVE = reg("deflective", MobEffectCategory.BENEFICIAL, 11184810);
    public static final RegistryObject<MobEffect> DOOM = reg("doom", MobEffectCategory.HARMFUL, 2236962);
    public static final RegistryObject<MobEffect> ELECTRIFIED = reg("electrified", MobEffectCategory.HARMFUL, 8965375);
    public static final RegistryObject<MobEffect> GRAVITY_PULSE = reg("gravity_pulse", MobEffectCategory.HARMFUL, 7829367);
    public static final RegistryObject<MobEffect> LEECHING = reg("leeching", MobEffectCategory.BENEFICIAL, 11141120);
    public static final RegistryObject<MobEffect> NYCTOPHOBIA = reg("nyctophobia", MobEffectCategory.HARMFUL, 1118481);
    public static final RegistryObject<MobEffect> RADIANCE = reg("radiance", MobEffectCategory.BENEFICIAL, 16777045);
    public static final RegistryObject<MobEffect> RALLIED = reg("rallied", MobEffectCategory.BENEFICIAL, 16755200);
    public static final RegistryObject<MobEffect> RALLYING = reg("rallying", MobEffectCategory.BENEFICIAL, 16755200);
    public static final RegistryObject<MobEffect> RAMPAGE = reg("rampage", MobEffectCategory.BENEFICIAL, 11141120);
    public static final RegistryObject<MobEffect> REPULSIVE = reg("repulsive", MobEffectCategory.BENEFICIAL, 5635925);
    public static final RegistryObject<MobEffect> SAPPED = reg("sapped", MobEffectCategory.HARMFUL, 5592405);
    public static final RegistryObject<MobEffect> SHIELDING = reg("shielding", MobEffectCategory.BENEFICIAL, 11184810);
    public static final RegistryObject<MobEffect> SOUL_ARMOR = reg("soul_armor", MobEffectCategory.BENEFICIAL, 5636095);
    public static final RegistryObject<MobEffect> SPASMS = reg("spasms", MobEffectCategory.HARMFUL, 8965375);
    public static final RegistryObject<MobEffect> STORMS_WRATH = reg("storms_wrath", MobEffectCategory.BENEFICIAL, 4474111);
    public static final RegistryObject<MobEffect> STUNNED = reg("stunned", MobEffectCategory.HARMFUL, 16777045);
    public static final RegistryObject<MobEffect> SUMMON_DOWN = reg("summon_down", MobEffectCategory.HARMFUL, 3355443);
    public static final RegistryObject<MobEffect> SUN_ALLERGY = reg("sun_allergy", MobEffectCategory.HARMFUL, 16755200);
    public static final RegistryObject<MobEffect> SWIRLING = reg("swirling", MobEffectCategory.HARMFUL, 11206655);
    public static final RegistryObject<MobEffect> VOID_TOUCHED = reg("void_touched", MobEffectCategory.HARMFUL, 8913032);

    public static void bootstrap() {}

    private static RegistryObject<MobEffect> reg(String name, MobEffectCategory category, int color) {
        MobEffect effect = new GoetyEffect(category, color);
        BuiltInRegistries.MOB_EFFECT.register(Goety.location(name), effect);
        return RegistryObject.of(Goety.location(name), effect);
    }

    /**
     * Effects here keep only a category and colour and do nothing while active, unlike Goety's,
     * which act on the affected entity.
     */
    static class GoetyEffect extends MobEffect {
        GoetyEffect(MobEffectCategory category, int color) {
            super(category, color);
        }
    }
}
