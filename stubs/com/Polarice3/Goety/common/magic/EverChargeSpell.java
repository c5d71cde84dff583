// Stand-in for Goety (magic): spell that fires SpellResult every Cooldown() ticks while held, after defaultCastUp().
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.magic.IChargingSpell;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public abstract class EverChargeSpell extends Spell implements IChargingSpell {
    public int defaultCastDuration() { return 60; }
    public int defaultCastUp() { return 0; }
    public int Cooldown() { return 1; }
    public int shotsNumber(LivingEntity caster, ItemStack staff) { return Integer.MAX_VALUE; }

    public boolean shouldShoot(LivingEntity caster, ItemStack staff, int castTime) {
        int t = castTime - this.defaultCastUp();
        int cooldown = Math.max(1, this.Cooldown());
        return t >= 0 && t % cooldown == 0 && t / cooldown < this.shotsNumber(caster, staff);
    }
}
