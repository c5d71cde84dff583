/*
 * Implements a single-stack scroll that is held for 25 ticks with the bow animation and emits one
 * particle per tick above the user on the server. When the hold completes on the server, the
 * summon succeeds only if the user's block position lies inside a structure matching the tag or
 * its Y is at least 90. On success a sound plays, a WindBlessed is created at the user's eye
 * height, finalized as MOB_SUMMONED and added, and the stack is emptied unless the user is a
 * creative player. Otherwise a failure message and sound are sent.
 */
package com.example.goety_arcane.item;

import com.example.goety_arcane.entity.ModEntities;
import com.example.goety_arcane.entity.WindBlessed;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * 风之眷顾召唤卷轴
 * - 仅能在特定结构内或高度 90 以上使用
 * - 使用时长 1.25 秒（25 tick）
 * - 使用期间头顶冒出粒子
 */
public class WindBlessedSummonScroll extends Item {
    public WindBlessedSummonScroll() {
        // The stack size is capped at 1, so emptying the stack spends the whole scroll.
        super(new Properties().m_41487_(1));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level worldIn, LivingEntity entityLiving) {
        // On the client the stack is returned untouched, so the outcome is decided on the server.
        if (worldIn instanceof ServerLevel serverWorld) {
            boolean canSummon = serverWorld.m_215010_().m_220491_(entityLiving.m_20183_(), StructureTags.f_215889_).m_73603_()
                    || entityLiving.m_20183_().m_123342_() >= 90;

            // 可召唤时播放召唤音效并生成首领，否则提示失败
            if (canSummon) {
                worldIn.m_6263_(null, entityLiving.m_20185_(), entityLiving.m_20186_(), entityLiving.m_20189_(),
                        SoundEvents.f_11862_, SoundSource.NEUTRAL, 1F, 1F);
                WindBlessed boss = ModEntities.WIND_BLESSED.get().m_20615_(worldIn);
                // If the entity type yields no instance, nothing spawns and the scroll is kept.
                if (boss != null) {
                    boss.m_6034_(entityLiving.m_20185_(), entityLiving.m_20188_(), entityLiving.m_20189_());
                    // Spawn finalization uses the local difficulty at the user's block position,
                    // with no spawn data or tag.
                    boss.m_6518_((ServerLevelAccessor) worldIn, worldIn.m_6436_(entityLiving.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                    boss.m_20331_(false);
                    worldIn.m_7967_(boss);
                    // Non-player users also consume the scroll.
                    if (!(entityLiving instanceof Player) || !((Player)entityLiving).m_7500_()) {
                        stack.m_41764_(0);
                    }
                }
            } else {
                if (entityLiving instanceof Player p) {
                    // Passing true shows the message on the action bar instead of in chat.
                    p.m_5661_(Component.m_237115_("info.goety_arcane.wind_scroll.failure"), true);
                }
                worldIn.m_6263_(null, entityLiving.m_20185_(), entityLiving.m_20186_(), entityLiving.m_20189_(),
                        SoundEvents.f_11937_, SoundSource.NEUTRAL, 1F, 1F);
            }
        }
        return stack;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // 25 tick ~ 1.25s
        return 25;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level worldIn, Player playerIn, InteractionHand handIn) {
        ItemStack stack = playerIn.m_21120_(handIn);
        // Starting use here lets the 25-tick countdown and the per-tick particles run before the
        // finish handler fires.
        playerIn.m_6672_(handIn);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(Level worldIn, LivingEntity livingEntityIn, ItemStack stack, int remainingUseTicks) {
        // This runs once per use tick, so a full hold emits about 25 particles.
        if (!worldIn.f_46443_) {
            ServerLevel serverWorld = (ServerLevel) worldIn;
            // 头顶粒子效果：数量 1，无速度
            serverWorld.m_8767_(ParticleTypes.f_123796_, livingEntityIn.m_20185_(), livingEntityIn.m_20186_() + 1.0D, livingEntityIn.m_20189_(), 1, 0, 0, 0, 0);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        super.m_7373_(stack, worldIn, tooltip, flagIn);
        // 水色（AQUA）
        tooltip.add(Component.m_237115_("info.goety_arcane.wind_scroll.desc").m_130940_(ChatFormatting.AQUA));
    }
}
