// Stand-in for Iron's Spells 'n Spellbooks (effects): the effects the mod names, registered under irons_spellbooks:<name>.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.RegistryObject;

public class MobEffectRegistry {
    public static final RegistryObject<MobEffect> BLIGHT = reg("blight", MobEffectCategory.HARMFUL, 0xDFFF2B);
    public static final RegistryObject<MobEffect> CHARGED = reg("charged", MobEffectCategory.BENEFICIAL, 0x3C6EFF);
    public static final RegistryObject<MobEffect> EVASION = reg("evasion", MobEffectCategory.BENEFICIAL, 0x9F0BE3);
    public static final RegistryObject<MobEffect> HEARTSTOP = reg("heartstop", MobEffectCategory.BENEFICIAL, 0x4800FF);
    public static final RegistryObject<MobEffect> VIGOR = reg("vigor", MobEffectCategory.BENEFICIAL, 0x850D0D);

    public static void bootstrap() {}

    private static RegistryObject<MobEffect> reg(String name, MobEffectCategory category, int color) {
        ResourceLocation id = new ResourceLocation("irons_spellbooks", name);
        // Each effect here is a bare anonymous MobEffect with no attribute modifiers or tick
        // behavior; Iron's Spells gives these effects their own subclasses.
        MobEffect effect = new MobEffect(category, color) {};
        BuiltInRegistries.MOB_EFFECT.register(id, effect);
        return RegistryObject.of(id, effect);
    }
}
