/*
 * Defines a bow whose shots are replaced with StormArrow entities and tuned by boolean switches
 * stored in a "goety_arcane" compound tag on the stack. Three paths read that tag through
 * getOrCreateArcaneTag. The tooltip shows each switch group as a word whose letters are coloured
 * per flag. The per-tick draw handler runs a whirlwind when awakened and applies an effect for
 * bolt_1. The release handler rebuilds the bow shot, scales speed, spread and crit chance from the
 * switches, and passes duration, bolt and awakened state to the StormArrow.
 */
package com.example.goety_arcane.item;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.example.goety_arcane.entity.StormArrow;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.ForgeEventFactory;

public class SufferingBowItem extends BowItem {
    // Velocity switches: KEEP categories & existing order, APPEND new ones at end
    private static final String[] VEL_TAGS  = new String[]{"velocity_1","velocity_2","velocity_3","velocity_4","velocity_5"};
    /**
     * Paired by index with VEL_TAGS and with the letters of SPEED in the tooltip, so both arrays
     * must keep the same length and order. Set bonuses add to a base multiplier of 1; for example,
     * velocity_1 and velocity_3 give 1 + 0.25 + 0.40 = 1.65.
     */
    public static final float[]  VEL_BONUSES = new float[]{0.25f,0.35f,0.40f,0.20f,0.20f};
    // Lingering：持续时间加成（单位 tick）
    private static final String[] DUR_TAGS   = new String[]{"duration_1","duration_2","duration_3","duration_4"};
    /**
     * Ticks added for each set DUR_TAGS flag, summed and truncated to int by countDurationTicks;
     * all four set gives 4 + 6 + 2 + 2 = 14 ticks.
     */
    public static final float[]  DUR_BONUSES_TICK = new float[]{4f,6f,2f,2f};
    // Precision tiers: keep as-is, then append new ones
    private static final String[] PRECISE_TAGS = new String[]{"precise_1","precise_2","precise_3"};
    /**
     * Subtracted from a spread of 1.0 for each set PRECISE_TAGS flag, floored at zero; all three
     * give 1 - 0.20 - 0.30 - 0.25 = 0.25.
     */
    public static final float[]  PRECISE_INACCURACY = new float[]{0.20f,0.30f,0.25f};
    /**
     * Summed for each set precision flag into a crit chance that applies only to shots below full
     * power; all three give 0.75.
     */
    public static final float[]  PRECISE_CRIT = new float[]{0.20f,0.25f,0.30f};
    /**
     * Each flag is forwarded to the StormArrow by its index; bolt_1 also drives the draw-time
     * effect.
     */
    private static final String[] BOLT_TAGS  = new String[]{"bolt_1","bolt_2","bolt_3","bolt_4"};
    /**
     * Letter colours for set and unset switches in the tooltip.
     */
    private static final int COLOR_ACTIVE = 0x4488FF;
    private static final int COLOR_INACTIVE = 0x445555;

    public SufferingBowItem(Item.Properties props) {
        super(props);
    }

    /**
     * Swaps the arrow built by the ammo item for a StormArrow with the same owner, copying the
     * pickup rule, base damage, crit, knockback and fire. The fire value read is divided by 20
     * before it is set, so 100 becomes 5. The owner is cast to LivingEntity, so it must be one.
     */
    @Override
    public AbstractArrow customArrow(AbstractArrow arrow) {
        // 创建一个 StormArrow 替换默认箭
        LivingEntity shooter = (LivingEntity) arrow.m_19749_();
        StormArrow stormArrow = new StormArrow(arrow.m_9236_(), shooter);
        // 复制基本属性
        stormArrow.f_36705_ = arrow.f_36705_;
        stormArrow.m_36781_(arrow.m_36789_());
        stormArrow.m_36762_(arrow.m_36792_());
        stormArrow.m_36735_(arrow.m_150123_());
        stormArrow.m_20254_(arrow.m_20094_() / 20);
        // The original is removed so only the replacement carries on.
        arrow.m_146870_();
        return stormArrow;
    }

    /**
     * Returns the named child compound and creates it on the stack when absent, so even reading
     * the switches can add an empty tag to the stack.
     */
    private CompoundTag getOrCreateArcaneTag(ItemStack stack) {
        return stack.m_41698_("goety_arcane");
    }

    /**
     * Builds "lineName: " followed by one coloured letter per character of word, with letter i
     * taking COLOR_ACTIVE when states[i] is set. states needs at least word.length() entries,
     * which every call here meets (SPEED 5, EWIG 4, FIN 3, BOLT 4).
     */
    private void appendSwitchWord(List<Component> tooltip, String lineName, String word, boolean[] states) {
        MutableComponent line = Component.m_237113_(lineName + ": ");
        for (int i = 0; i < word.length(); i++) {
            int color = states[i] ? COLOR_ACTIVE : COLOR_INACTIVE;
            line.m_7220_(Component.m_237113_(String.valueOf(word.charAt(i))).m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(color))));
        }
        tooltip.add(line);
    }

    /**
     * Missing keys read as false, so an untouched stack yields all-false flags in tag order.
     */
    private boolean[] readFlags(CompoundTag tag, String[] tags){
        boolean[] flags = new boolean[tags.length];
        for (int i=0;i<tags.length;i++) flags[i] = tag.m_128471_(tags[i]);
        return flags;
    }

    /**
     * Zero when no duration flag is set.
     */
    private int countDurationTicks(CompoundTag tag){
        int ticks = 0;
        for (int i=0;i<DUR_TAGS.length;i++) if (tag.m_128471_(DUR_TAGS[i])) ticks += (int)DUR_BONUSES_TICK[i];
        return ticks;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltip, isAdvanced);
        // Switch details appear only while shift is held; otherwise only the hint line is added.
        if (Screen.m_96638_()) {
            CompoundTag data = getOrCreateArcaneTag(stack);
            appendSwitchWord(tooltip, "高速", "SPEED", readFlags(data, VEL_TAGS));
            appendSwitchWord(tooltip, "持久", "EWIG", readFlags(data, DUR_TAGS));
            appendSwitchWord(tooltip, "精确", "FIN", readFlags(data, PRECISE_TAGS));
            appendSwitchWord(tooltip, "闪电", "BOLT", readFlags(data, BOLT_TAGS));
            // Awakened indicator
            if (data.m_128471_("awakened")) {
                tooltip.add(Component.m_237115_("tooltip.goety_arcane.awakened"));
            }
            // If no switches active, show hint
            boolean any = data.m_128471_("awakened");
            boolean[] velFlags = readFlags(data, VEL_TAGS);
            boolean[] durFlags = readFlags(data, DUR_TAGS);
            boolean[] preciseFlags = readFlags(data, PRECISE_TAGS);
            boolean[] boltFlags = readFlags(data, BOLT_TAGS);
            // A set flag in any group, or awakened, suppresses the no-switches hint.
            for (boolean x : velFlags) any |= x; for (boolean x : durFlags) any |= x; for (boolean x : preciseFlags) any |= x; for (boolean x : boltFlags) any |= x;
            if (!any) tooltip.add(Component.m_237115_("tooltip.goety_arcane.no_switches"));
        } else {
            tooltip.add(Component.m_237115_("tooltip.goety_arcane.hold_shift"));
        }
    }

    @Override
    public void m_5929_(Level world, LivingEntity entity, ItemStack stack, int timeLeft) {
        super.m_5929_(world, entity, stack, timeLeft);
        // Ticks drawn so far, found as use duration minus the ticks remaining.
        int charge = this.m_8105_(stack) - timeLeft;
        // On the server, once the bow has been drawn for 40 ticks, an awakened bow runs the
        // whirlwind every 5 ticks (40, 45, 50, ...). The cast to ServerLevel relies on this server
        // check.
        if (charge >= 40 && charge % 5 == 0 && !world.f_46443_) {
            CompoundTag data = getOrCreateArcaneTag(stack);
            if (data.m_128471_("awakened")) {
                doSlowWhirlwind((ServerLevel) world, entity);
            }
        }
        // bolt_1 可选：每 10 tick 给自己上 20 tick 电能效果
        if (charge % 10 == 0) {
            // A 20-tick effect reapplied every 10 charge ticks overlaps itself, so it stays on the
            // holder through the draw; this branch runs without a side check.
            if (getOrCreateArcaneTag(stack).m_128471_("bolt_1") && entity != null) {
                entity.m_7292_(new MobEffectInstance(GoetyEffects.ELECTRIFIED.get(), 20, 0, false, false));
            }
        }
    }

    /**
     * Pushes each nearby living entity, and each arrow whose owner is not boss-tagged, outward
     * from the user, skipping the user and the entity from m_20202_, then emits three particle
     * rings. Each push is the offset divided by the radius and by the distance plus 0.1, so the
     * impulse stays near 0.5: an entity 1 block away on x gets 1 / 2 / 1.1 ≈ 0.45, and one 2
     * blocks away gets 2 / 2 / 2.1 ≈ 0.48.
     */
    private void doSlowWhirlwind(ServerLevel world, LivingEntity entity) {
        float radii = 2;
        MobUtil.forcePush(entity,0,0,0);
        // The search box is the user's bounding box grown by radii on every side.
        for (Entity nearby : world.m_45976_(Entity.class, entity.m_20191_().m_82400_(radii))) {
            if (nearby != entity && (entity.m_20202_() == null || entity.m_20202_() != nearby)) {
                // Push living entities, and arrows unless they were shot by a boss
                boolean shouldPush = false;
                if (nearby instanceof LivingEntity) {
                    shouldPush = true;
                } else if (nearby instanceof AbstractArrow) {
                    AbstractArrow a = (AbstractArrow) nearby;
                    if (a.m_19749_() == null || !a.m_19749_().m_6095_().m_204039_(Tags.EntityTypes.BOSSES)) {
                        shouldPush = true;
                    }
                }
                if (shouldPush) {
                    Vec3 source = new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                    Vec3 target = new Vec3(nearby.m_20185_(), nearby.m_20186_(), nearby.m_20189_());
                    // The 0.1 keeps the divisor above zero when both positions coincide.
                    double distance = source.m_82554_(target) + 0.1D;
                    Vec3 vec3 = new Vec3(target.f_82479_ - source.f_82479_, target.f_82480_ - source.f_82480_, target.f_82481_ - source.f_82481_);
                    MobUtil.push(nearby, vec3.f_82479_ / radii / distance, vec3.f_82480_ / radii / distance, vec3.f_82481_ / radii / distance);
                }
            }
        }

        ColorUtil colorUtil = new ColorUtil(16777215);
        ServerParticleUtil.windParticle(world, colorUtil, radii - 1, -0.5F, entity.m_19879_(), entity.m_20182_());
        ServerParticleUtil.windParticle(world, colorUtil, radii - 1, 1.0F, entity.m_19879_(), entity.m_20182_());
        ServerParticleUtil.windParticle(world, colorUtil, radii, 0.5F, entity.m_19879_(), entity.m_20182_());
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // Only players can shoot; other users release with no effect.
        if (entity instanceof Player player) {
            // Vanilla checks
            boolean infinite = player.m_150110_().f_35937_ || EnchantmentHelper.m_44843_(Enchantments.f_44952_, stack) > 0;
            ItemStack ammo = player.m_6298_(stack);
            int charge = this.m_8105_(stack) - timeLeft;
            // Forge listeners may change the charge, or cancel the shot by returning a negative
            // value.
            charge = ForgeEventFactory.onArrowLoose(stack, level, player, charge, !ammo.m_41619_() || infinite);
            if (charge < 0) return;
            if (!ammo.m_41619_() || infinite) {
                // With no ammo on an infinite bow, a fallback arrow stack supplies the projectile.
                if (ammo.m_41619_()) ammo = new ItemStack(Items.f_42412_);
                float power = m_40661_(charge);
                // Draws below power 0.1 fire nothing and consume nothing.
                if (!(power < 0.1D)) {
                    boolean ammoInfinite = player.m_150110_().f_35937_ || (ammo.m_41720_() instanceof ArrowItem && ((ArrowItem)ammo.m_41720_()).isInfinite(ammo, stack, player));
                    if (!level.f_46443_) {
                        ArrowItem arrowitem = (ArrowItem)(ammo.m_41720_() instanceof ArrowItem ? ammo.m_41720_() : Items.f_42412_);
                        AbstractArrow arrowEntity = arrowitem.m_6394_(level, ammo, player);
                        // customArrow always returns a StormArrow, so the instanceof branch below
                        // holds on this path.
                        arrowEntity = customArrow(arrowEntity);
                        // Read our arcane tags for velocity/precision and charge time
                        CompoundTag data = getOrCreateArcaneTag(stack);

                        // Velocity multiplier from tags (0,1,2,3,4 -> index-based)
                        float velMul = 1.0F;
                        // For example, velocity_1 and velocity_3 at full draw give a speed of 1.0
                        // × 3 × 1.65 = 4.95.
                        for (int i = 0; i < VEL_TAGS.length; i++) if (data.m_128471_(VEL_TAGS[i])) velMul += VEL_BONUSES[i];

                        // Inaccuracy: start from vanilla spread
                        float inacc = 1.0F;
                        for (int i = 0; i < PRECISE_TAGS.length; i++) if (data.m_128471_(PRECISE_TAGS[i])) inacc -= PRECISE_INACCURACY[i];
                        inacc = Math.max(0.0F, inacc);

                        arrowEntity.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power * 3.0F * velMul, inacc);
                        // A full draw always crits. Weaker draws roll against the summed precision
                        // chance, so precise_1 alone crits when the random float falls below 0.20.
                        if (power == 1.0F) {
                            arrowEntity.m_36762_(true);
                        } else {
                            // precision crit chance from tags
                            float critChance = 0.0F;
                            for (int i = 0; i < PRECISE_TAGS.length; i++) if (data.m_128471_(PRECISE_TAGS[i])) critChance += PRECISE_CRIT[i];
                            if (critChance > 0.0F && player.m_217043_().m_188501_() < critChance) arrowEntity.m_36762_(true);
                        }
                        // If StormArrow, pass switches
                        if (arrowEntity instanceof StormArrow) {
                            StormArrow stormArrow = (StormArrow) arrowEntity;
                            // The StormArrow receives the raw enchantment level, the summed
                            // duration ticks, the awakened flag, whether the draw reached 40
                            // ticks, and each bolt flag by index.
                            int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, stack);
                            int durTicks = countDurationTicks(data);
                            boolean awakened = data.m_128471_("awakened");
                            stormArrow.setPowerLevel(powerLevel);
                            stormArrow.setDurationTicks(durTicks);
                            stormArrow.setAwakened(awakened);
                            stormArrow.setLongCharge(charge >= 40);
                            // pass bolt flags to arrow
                            for (int i = 0; i < BOLT_TAGS.length; i++) stormArrow.setBoltFlag(i, data.m_128471_(BOLT_TAGS[i]));
                        }
                        // Apply vanilla enchant effects that still matter
                        int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, stack);
                        // Level 3 adds 3 × 0.5 + 0.5 = 2.0 to the base damage copied from the ammo
                        // arrow.
                        if (powerLevel > 0) arrowEntity.m_36781_(arrowEntity.m_36789_() + (powerLevel * 0.5D) + 0.5D);
                        int punchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44989_, stack);
                        if (punchLevel > 0) arrowEntity.m_36735_(punchLevel);
                        if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, stack) > 0) arrowEntity.m_20254_(100);

                        // Costs one durability; the callback runs when the bow breaks and reports
                        // the break for the player's used hand.
                        stack.m_41622_(1, player, (p) -> {
                            p.m_21190_(player.m_7655_());
                        });

                        // Arrows that consumed nothing, and creative shots of the two listed ammo
                        // items, can only be picked up in creative.
                        if (ammoInfinite || player.m_150110_().f_35937_ && (ammo.m_150930_(Items.f_42737_) || ammo.m_150930_(Items.f_42738_))) {
                            arrowEntity.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                        }

                        level.m_7967_(arrowEntity);
                    }
                    // Ammo shrinks by one unless ammoInfinite; this line runs on both client and
                    // server.
                    if (!ammoInfinite) ammo.m_41774_(1);
                }
            }
        }
    }
}
