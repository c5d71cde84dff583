// Stand-in for Iron's Spells 'n Spellbooks (registries): the spells the mod names, held under irons_spellbooks:<name>.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

public class SpellRegistry {
    public static final RegistryObject<AbstractSpell> BLOOD_STEP_SPELL = reg("blood_step", 5);
    public static final RegistryObject<AbstractSpell> SHADOW_SLASH = reg("shadow_slash", 10);
    public static final RegistryObject<AbstractSpell> STOMP_SPELL = reg("stomp", 20);
    public static final RegistryObject<AbstractSpell> BLOOD_SLASH_SPELL = reg("blood_slash", 15);
    public static final RegistryObject<AbstractSpell> SONIC_BOOM_SPELL = reg("sonic_boom", 40);

    public static void bootstrap() {}

    private static RegistryObject<AbstractSpell> reg(String name, int castTime) {
        ResourceLocation id = new ResourceLocation("irons_spellbooks", name);
        return RegistryObject.of(id, new AbstractSpell(id, castTime));
    }
}
