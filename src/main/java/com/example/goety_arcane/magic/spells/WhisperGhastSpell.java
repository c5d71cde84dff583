/*
 * Implements a wind-type summoning spell that spawns two WhisperGhast minions around the caster
 * unless isShifting reports true for the caster. Each ghast is owned by the caster and gets a
 * limited life scaled by the spell's duration. Fixed cost, cast time, cooldown and the limit of 6
 * come from the default overrides; only WhisperGhast mobs match the summon predicate. SpellResult
 * wraps each spawn in the shared SummonSpell steps, then applies the summon-down period and plays
 * a sound once.
 */
package com.example.goety_arcane.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.example.goety_arcane.entity.ModEntities;
import com.example.goety_arcane.entity.WhisperGhast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class WhisperGhastSpell extends SummonSpell {
    public int defaultSoulCost() {
        return 16;
    }

    public int defaultCastDuration() {
        return 60;
    }

    public int SummonDownDuration() {
        return 100;
    }

    @Override
    public int defaultSpellCooldown() {
        return 100;
    }

    @Override
    public SoundEvent CastingSound(LivingEntity entityLiving) {
        return ModSounds.PREPARE_SUMMON.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.WIND;
    }

    public Predicate<LivingEntity> summonPredicate() {
        // Any WhisperGhast matches, whoever owns it; this is what the spell uses to recognise
        // summons of its kind.
        return livingEntity -> livingEntity instanceof WhisperGhast;
    }

    public int summonLimit() {
        return 6;
    }

    public List<Enchantment> acceptedEnchantments() {
        // Builds a new list on each call, holding only the duration enchantment.
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // Runs before the shifting check, so it happens even when no ghast is summoned.
        this.commonResult(worldIn, caster);
        int duration = spellStat.getDuration();
        // An enchanted focus adds its duration-enchantment level plus one. For example, a stat
        // duration of 1 with level 2 becomes 1 + 2 + 1 = 4.
        if (WandUtil.enchantedFocus(caster)) {
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }
        if (!this.isShifting(caster)) {
            // A wind staff makes the ghasts fire wind soul bolts
            boolean windStaff = this.rightStaff(staff);
            // Two ghasts per cast, each with its own position search.
            for (int i = 0; i < 2; i++) {
                WhisperGhast ghast = new WhisperGhast(ModEntities.WHISPER_GHAST.get(), worldIn);
                // BlockFinder picks a spot around the caster for this ghast, then the result is
                // moved 2 blocks up.
                BlockPos blockPos = BlockFinder.SummonRadius(caster.m_20183_(), ghast, worldIn).m_6630_(2);
                ghast.setTrueOwner(caster);
                // Every ghast in one cast shares the same rightStaff result.
                ghast.setWindStaff(windStaff);
                ghast.m_20035_(blockPos, 0.0F, 0.0F);
                // Life is the world's summon lifespan times the duration, so a duration of 4 gives
                // four times the base life.
                ghast.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                // Initialised with the difficulty at the caster's position and the summoned spawn
                // type before it is added to the world.
                ghast.m_6518_(worldIn, caster.m_9236_().m_6436_(caster.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                this.SummonSap(caster, ghast);
                this.setTarget(caster, ghast);
                // uponSummon runs only when the world accepted the entity, while summonAdvancement
                // runs in both cases.
                if (worldIn.m_7967_(ghast)) {
                    this.uponSummon(worldIn, caster, staff, ghast);
                }
                this.summonAdvancement(caster, ghast);
            }
            // The summon-down period and the sound come once per cast, after both ghasts.
            this.SummonDown(caster);
            worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), ModSounds.SUMMON_SPELL.get(), this.getSoundSource(), 1.0F, 1.0F);
        }
    }
}
