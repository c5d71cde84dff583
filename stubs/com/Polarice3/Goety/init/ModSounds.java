// Stand-in for Goety (sounds): Goety's sound events, registered under goety:<name>.
package com.Polarice3.Goety.init;

import com.Polarice3.Goety.Goety;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final RegistryObject<SoundEvent> APOSTLE_AMBIENT = reg("apostle_ambient");
    public static final RegistryObject<SoundEvent> HELL_BLAST_IMPACT = reg("hell_blast_impact");
    public static final RegistryObject<SoundEvent> PREPARE_SUMMON = reg("prepare_summon");
    public static final RegistryObject<SoundEvent> SUMMON_SPELL = reg("summon_spell");
    public static final RegistryObject<SoundEvent> WIND_HORN = reg("wind_horn");
    public static final RegistryObject<SoundEvent> ZAP = reg("zap");

    public static void bootstrap() {}

    private static RegistryObject<SoundEvent> reg(String name) {
        SoundEvent sound = SoundEvent.m_262824_(Goety.location(name));
        BuiltInRegistries.SOUND_EVENT.register(Goety.location(name), sound);
        return RegistryObject.of(Goety.location(name), sound);
    }
}
