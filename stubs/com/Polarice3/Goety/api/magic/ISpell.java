// Stand-in for Goety (magic api): what a spell offers to casters.
package com.Polarice3.Goety.api.magic;

import com.Polarice3.Goety.common.magic.SpellStat;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface ISpell {
    int defaultSoulCost();
    int defaultCastDuration();
    int defaultSpellCooldown();
    SpellType getSpellType();
    SoundEvent CastingSound(LivingEntity caster);
    SpellStat defaultStats();
    void startSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat);
    void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat);
    void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat);
    void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat);
    void useParticle(Level worldIn, LivingEntity caster, ItemStack stack);
}
