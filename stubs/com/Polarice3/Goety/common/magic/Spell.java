// Stand-in for Goety (magic): base spell; casting runs SpellResult on the server.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Spell implements ISpell {
    public int defaultSoulCost() { return 0; }
    public int defaultCastDuration() { return 0; }
    public int defaultSpellCooldown() { return 0; }
    public SpellType getSpellType() { return SpellType.NONE; }
    public SoundEvent CastingSound(LivingEntity caster) { return null; }
    public SpellStat defaultStats() { return new SpellStat(0, 1, 16, 1.0, 0, 0.0F); }
    public boolean conditionsMet(Level worldIn, LivingEntity caster) { return true; }
    public void startSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {}
    public void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {}
    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat) {}
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {}
    public void useParticle(Level worldIn, LivingEntity caster, ItemStack stack) {}

    public void mobSpellResult(LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        if (caster.m_9236_() instanceof ServerLevel serverLevel) {
            this.SpellResult(serverLevel, caster, staff, spellStat);
        }
    }

    public boolean rightStaff(ItemStack staff) {
        return this.typeStaff(staff, this.getSpellType());
    }

    public boolean typeStaff(ItemStack staff, SpellType type) {
        return staff != null && staff.m_41720_() instanceof IWand wand && wand.getSpellTypes().contains(type);
    }

    public boolean isShifting(LivingEntity caster) {
        return caster.m_6047_();
    }

    public LivingEntity getTarget(LivingEntity caster) {
        if (caster instanceof Mob mob) {
            return mob.m_5448_();
        }
        double range = 16.0;
        Vec3 eye = caster.m_20299_(1.0F);
        Vec3 look = caster.m_20252_(1.0F);
        LivingEntity best = null;
        double bestDist = range * range;
        AABB box = caster.m_20191_().m_82400_(range);
        for (LivingEntity e : caster.m_9236_().m_45976_(LivingEntity.class, box)) {
            if (e == caster || !e.m_6084_()) continue;
            Vec3 to = e.m_20182_().m_82520_(0.0, e.m_20206_() * 0.5, 0.0).m_82546_(eye);
            double d = to.m_82556_();
            if (d < bestDist && to.m_82541_().m_82526_(look) > 0.95) {
                best = e;
                bestDist = d;
            }
        }
        return best;
    }

    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    public void playSound(ServerLevel worldIn, LivingEntity caster, SoundEvent sound, float volume, float pitch) {
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), sound, this.getSoundSource(), volume, pitch);
    }

    public void playSound(ServerLevel worldIn, LivingEntity caster, float volume, float pitch) {
        SoundEvent sound = this.CastingSound(caster);
        if (sound != null) {
            this.playSound(worldIn, caster, sound, volume, pitch);
        }
    }

    public float projPitch(RandomSource random) {
        return 1.0F / (random.m_188501_() * 0.4F + 0.8F);
    }
}
