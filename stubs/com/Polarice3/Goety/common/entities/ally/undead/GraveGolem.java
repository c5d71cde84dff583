// Stand-in for Goety (entities): grave golem servant; summon cycle, melee swing and skull shots at its target.
package com.Polarice3.Goety.common.entities.ally.undead;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.common.entities.projectiles.HauntedSkullProjectile;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class GraveGolem extends Summoned {
    public static final float SUMMON_SECONDS_TIME = 5.0F;
    private int summonCount;
    public int summonTick;
    public int attackTick;
    private int summonCooldown = 100;
    private int shootCooldown;

    public GraveGolem(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    // tick
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_ || !this.m_6084_()) return;
        LivingEntity target = this.m_5448_();
        if (target != null && !target.m_6084_()) target = null;
        if (this.summonTick > 0) {
            if (--this.summonTick == 0) this.summonCount = 0;
        } else if (target != null && --this.summonCooldown <= 0) {
            this.summonTick = (int) (SUMMON_SECONDS_TIME * 20);
            this.summonCount = 1;
            this.summonCooldown = 400;
        }
        if (this.attackTick > 0) {
            if (++this.attackTick == 22 && target != null && this.m_20280_(target) <= 16.0D) this.m_7327_(target);
            if (this.attackTick >= 30) this.attackTick = 0;
        } else if (target != null && this.m_20280_(target) <= 16.0D) {
            this.attackTick = 1;
        } else if (target != null && --this.shootCooldown <= 0) {
            this.shootCooldown = 60;
            HauntedSkullProjectile skull = new HauntedSkullProjectile(this, target.m_20185_() - this.m_20185_(), target.m_20227_(0.5D) - this.m_20188_(), target.m_20189_() - this.m_20189_(), this.m_9236_());
            skull.m_6034_(this.m_20185_(), this.m_20188_(), this.m_20189_());
            this.m_9236_().m_7967_(skull);
        }
    }

    // mobInteract
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return super.m_6071_(player, hand);
    }

    // addAdditionalSaveData
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
    }

    // readAdditionalSaveData
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
    }
}
