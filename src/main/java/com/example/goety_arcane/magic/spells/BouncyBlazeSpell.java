/*
 * Summons Bouncy Blaze minions as an abyss-type spell, capped at 8 living summons that match the
 * BouncyBlaze predicate. SpellResult first adds focus enchantment levels to potency and duration.
 * It then spawns one blaze, or more from a matching staff, and runs each one through placement,
 * lifespan, elite roll, buffing and targeting before adding it to the world. buffSummon is called
 * from that loop, and SummonDown is applied only once all blazes of the cast exist.
 */
package com.example.goety_arcane.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.EffectsUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.example.goety_arcane.entity.BouncyBlaze;
import com.example.goety_arcane.entity.ModEntities;
import com.example.goety_arcane.entity.StormBoss;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class BouncyBlazeSpell extends SummonSpell {
    public int defaultSoulCost() {
        return 12;
    }

    public int defaultCastDuration() {
        return 200;
    }

    /**
     * Length passed to the summon-down state that SummonDown applies after each successful cast.
     */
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
        return SpellType.ABYSS;
    }

    /**
     * Used with summonLimit to decide which existing entities count toward the cap of 8.
     */
    public Predicate<LivingEntity> summonPredicate() {
        return livingEntity -> livingEntity instanceof BouncyBlaze;
    }

    public int summonLimit() {
        return 8;
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        this.commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            // The extra +1 means a focus with 2 duration levels raises a stat of 1 to 4, so the
            // summon lifespan below becomes four times the base.
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }
        // A shifting caster gets only commonResult, with no summons, no summon-down and no sound.
        if (!this.isShifting(caster)) {
            int count = 1;
            if (this.rightStaff(staff)) {
                // A matching staff replaces the single summon with 2 plus a value drawn with bound
                // 4, so each blaze in the loop below is placed, rolled and buffed on its own.
                count = 2 + caster.m_9236_().f_46441_.m_188503_(4);
            }
            for (int i = 0; i < count; i++) {
                BouncyBlaze bb = new BouncyBlaze(ModEntities.BOUNCY_BLAZE.get(), worldIn);
                BlockPos blockPos = BlockFinder.SummonRadius(caster.m_20183_(), bb, worldIn);
                // When the m_5842_ check on the caster passes, the position from SummonWaterRadius
                // replaces the land position picked for this blaze.
                if (caster.m_5842_()) {
                    blockPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                }
                bb.setTrueOwner(caster);
                bb.m_20035_(blockPos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(bb);
                // Lifespan scales linearly with duration, e.g. a base of 60 and duration 4 gives
                // 240.
                bb.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                bb.m_21530_();
                bb.m_6518_(worldIn, caster.m_9236_().m_6436_(caster.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                // Casters that are StormBoss roll elite at 0.75 instead of 0.1, compared against a
                // float drawn from the server level.
                float eliteChance = caster instanceof StormBoss ? 0.75F : 0.1F;
                if (worldIn.f_46441_.m_188501_() < eliteChance) {
                    bb.setElite(true);
                }
                this.buffSummon(caster, bb, potency);
                this.SummonSap(caster, bb);
                this.setTarget(caster, bb);
                // uponSummon runs only if the level accepted the entity, while summonAdvancement
                // below runs either way.
                if (worldIn.m_7967_(bb)) {
                    this.uponSummon(worldIn, caster, staff, bb);
                }
                this.summonAdvancement(caster, bb);
            }
            // Applied after the loop so every buffSummon check in this cast happens before it.
            this.SummonDown(caster);
            worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), ModSounds.SUMMON_SPELL.get(), this.getSoundSource(), 1.0F, 1.0F);
        }
    }

    public void buffSummon(LivingEntity caster, LivingEntity summoned, int potency) {
        // Skipped for zero or negative potency and while the caster has summon-down. Potency 3
        // gives a BUFF amplifier of 2 (clamped to 0..10) and adds 3 to bubble damage.
        if (potency > 0 && !this.hasSummonDown(caster)) {
            int boost = Mth.m_14045_(potency - 1, 0, 10);
            summoned.m_7292_(new MobEffectInstance(GoetyEffects.BUFF.get(), EffectsUtil.infiniteEffect(), boost, false, false));
            if (summoned instanceof BouncyBlaze bb) {
                bb.setBubbleDamage(bb.getBubbleDamage() + potency);
            }
        }
    }
}
