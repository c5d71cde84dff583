// Stand-in for Goety (magic): base of spells that summon owned servants.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import java.util.function.Predicate;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class SummonSpell extends Spell {
    public int SummonDownDuration() { return 0; }
    public Predicate<LivingEntity> summonPredicate() { return e -> false; }
    public int summonLimit() { return 0; }

    public void commonResult(ServerLevel worldIn, LivingEntity caster) {
        if (this.isShifting(caster)) {
            Predicate<LivingEntity> predicate = this.summonPredicate();
            for (LivingEntity e : worldIn.m_45976_(LivingEntity.class, caster.m_20191_().m_82400_(64.0))) {
                if (predicate.test(e) && e instanceof IOwned owned && owned.getTrueOwner() == caster) {
                    e.m_6074_();
                }
            }
        }
    }

    public void SummonSap(LivingEntity caster, LivingEntity summoned) {}

    public void setTarget(LivingEntity caster, Mob summoned) {
        if (caster instanceof Mob mob && mob.m_5448_() != null) {
            summoned.m_6710_(mob.m_5448_());
        }
    }

    public void uponSummon(ServerLevel worldIn, LivingEntity caster, ItemStack staff, LivingEntity summoned) {}

    public void summonAdvancement(LivingEntity caster, LivingEntity summoned) {}

    public void SummonDown(LivingEntity caster) {
        if (caster instanceof Player && this.SummonDownDuration() > 0) {
            caster.m_7292_(new MobEffectInstance(GoetyEffects.SUMMON_DOWN.get(), this.SummonDownDuration()));
        }
    }

    public boolean hasSummonDown(LivingEntity caster) {
        return caster.m_21023_(GoetyEffects.SUMMON_DOWN.get());
    }
}
