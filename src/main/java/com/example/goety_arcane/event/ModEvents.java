/*
 * Reacts to Forge events for combat, mob drops and projectile spawning. On each hit, onLivingHurt
 * runs in order: it scales damage under Lightning Mark, punishes attackers of a Wound Me Not
 * target, lets a Heaven's Sin attacker afflict its target, and applies the cursing sword's random
 * effect. onLivingDrops adds upgrade orbs or a scroll to the loot of certain mobs.
 * onEntityJoinLevel swaps a Repulsive Grave Golem's haunted skull for an upgraded GraveWindSkull.
 */
package com.example.goety_arcane.event;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ally.golem.SquallGolem;
import com.Polarice3.Goety.common.entities.ally.undead.GraveGolem;
import com.Polarice3.Goety.common.entities.projectiles.HauntedSkullProjectile;
import com.Polarice3.Goety.init.ModTags;
import com.example.goety_arcane.effect.ModEffects;
import com.example.goety_arcane.entity.GraveWindSkull;
import com.example.goety_arcane.entity.IronGoetyMob;
import com.example.goety_arcane.entity.VoidSlayer;
import com.example.goety_arcane.item.CurseCursingSwordItem;

import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ModEvents {
    /**
     * Holds a victim, a shooter, a level and a countdown of ticks; remainingTicks is the only
     * field that can change after construction.
     */
    private static class MonsoonArrowTask {
        final UUID victimUUID;
        final UUID shooterUUID;
        final int level;
        int remainingTicks;

        MonsoonArrowTask(UUID v, UUID s, int l, int ticks) {
            this.victimUUID = v;
            this.shooterUUID = s;
            this.level = l;
            this.remainingTicks = ticks;
        }
    }

    private static final Map<UUID, MonsoonArrowTask> MONSOON_TASKS = new HashMap<>();

    /**
     * The four blocks run in sequence on the same event, so a damage change made by one block is
     * seen by the blocks after it.
     */
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();

        // Lightning Mark: shock/lightning damage is amplified strongly, wither/magic damage slightly
        if (target.hasEffect(ModEffects.LIGHTNING_MARK.get())) {
            float multiplier = 1.0f;
            if (event.getSource().is(ModTags.DamageTypes.SHOCK_ATTACKS)
                    || event.getSource().is(DamageTypes.LIGHTNING_BOLT)) {
                // On Peaceful no case matches, so the multiplier stays 1. For example, 10 shock
                // damage on Normal becomes 10 × 1.6 = 16.
                switch (target.level().getDifficulty()) {
                    case HARD -> multiplier = 1.9f;
                    case NORMAL -> multiplier = 1.6f;
                    case EASY -> multiplier = 1.3f;
                }
            } else if (event.getSource().is(DamageTypes.WITHER)
                    || event.getSource().is(DamageTypes.MAGIC)) {
                switch (target.level().getDifficulty()) {
                    case HARD -> multiplier = 1.2f;
                    case NORMAL -> multiplier = 1.1f;
                    case EASY -> multiplier = 1.f;
                }
            }
            // This skips the setter when no damage type matched, and also for wither or magic
            // damage on Easy.
            if (multiplier != 1.0f) event.setAmount(event.getAmount() * multiplier);
        }

        // Only living attackers are affected; damage with no entity source, such as falling, does
        // nothing here.
        if (target.hasEffect(ModEffects.WOUND_ME_NOT.get()) && event.getSource().getEntity() instanceof LivingEntity wAttacker) {
            if (!wAttacker.hasEffect(GoetyEffects.CHARGED.get())) {
                wAttacker.addEffect(new MobEffectInstance(GoetyEffects.CHARGED.get(), 200, 0, false, false, true));
            } else {
                MobEffectInstance active = wAttacker.getEffect(GoetyEffects.CHARGED.get());
                // Each hit while Charged is already active raises the level by one, capped at
                // amplifier 2, and resets the duration to 200 ticks.
                int newAmp = Math.min(active.getAmplifier() + 1, 2);
                wAttacker.addEffect(new MobEffectInstance(GoetyEffects.CHARGED.get(), 200, newAmp, false, false, true));
            }
            if (!wAttacker.hasEffect(MobEffectRegistry.BLIGHT.get())) {
                wAttacker.addEffect(new MobEffectInstance(MobEffectRegistry.BLIGHT.get(), 160, 0, false, false, true));
            } else {
                MobEffectInstance active = wAttacker.getEffect(MobEffectRegistry.BLIGHT.get());
                // Blight stacks the same way as Charged, up to amplifier 2, with its duration
                // reset to 160 ticks.
                int newAmp = Math.min(active.getAmplifier() + 1, 2);
                wAttacker.addEffect(new MobEffectInstance(MobEffectRegistry.BLIGHT.get(), 160, newAmp, false, false, true));
            }
        }

        if (event.getSource().getEntity() instanceof LivingEntity sinAttacker && sinAttacker.hasEffect(ModEffects.HEAVENS_SIN.get())) {
            // At exactly half health the ratio is 0.5, which is not above 0.5, so the Busted,
            // Sapped and Void Touched branch is taken.
            float sinAttackerHealthRatio = sinAttacker.getHealth() / sinAttacker.getMaxHealth();
            // This is read before any effect is added below; reading it afterwards would always
            // find effects and never grant Leeching.
            boolean targetEffectFree = target.getActiveEffects().isEmpty();
            if (sinAttackerHealthRatio > 0.5f) {
                target.addEffect(new MobEffectInstance(GoetyEffects.SUN_ALLERGY.get(), 200, 0, false, false, true));
                target.addEffect(new MobEffectInstance(GoetyEffects.NYCTOPHOBIA.get(), 200, 0, false, false, true));
            } else {
                target.addEffect(new MobEffectInstance(GoetyEffects.BUSTED.get(), 240, 1, false, false, true));
                target.addEffect(new MobEffectInstance(GoetyEffects.SAPPED.get(), 240, 0, false, false, true));
                target.addEffect(new MobEffectInstance(GoetyEffects.VOID_TOUCHED.get(), 240, 0, false, false, true));
            }

            if (targetEffectFree && !sinAttacker.hasEffect(GoetyEffects.LEECHING.get())) {
                sinAttacker.addEffect(new MobEffectInstance(GoetyEffects.LEECHING.get(), 160, 1, false, false, true));
            }
        }

        // Cursing sword: random effect manipulation, or bonus damage when the target has no effects
        if (event.getSource().getEntity() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.getMainHandItem();
            // This return leaves the whole handler, which works only because the sword block is
            // the last step.
            if (!(weapon.getItem() instanceof CurseCursingSwordItem)) return;
            RandomSource rand = attacker.getRandom();
            if (target.getActiveEffects().isEmpty()) {
                // Example: a target with 100 max health takes 10 + 3 = 13 magic damage. Because a
                // magic source has no attacking entity, the recursive hurt does not trigger the
                // sword again, but Lightning Mark can still scale it.
                float extraDamage = 10.0F + target.getMaxHealth() * 0.03F;
                target.hurt(target.damageSources().magic(), extraDamage);
            } else {
                float roll = rand.nextFloat();
                // Neutral effects fall into neither list, so a target with only neutral effects
                // gets one of the list-based outcomes and none of them does anything.
                List<MobEffectInstance> negatives = target.getActiveEffects().stream()
                        .filter(e -> e.getEffect().getCategory() == MobEffectCategory.HARMFUL)
                        .collect(Collectors.toList());
                List<MobEffectInstance> positives = target.getActiveEffects().stream()
                        .filter(e -> e.getEffect().getCategory() == MobEffectCategory.BENEFICIAL)
                        .collect(Collectors.toList());
                // The single roll splits into bands: under 0.40 (40%) extends a harmful effect,
                // 0.40 to 0.55 (15%) raises one effect's level, 0.55 to 0.80 (25%) strips a
                // beneficial effect, and the rest (20%) deals burst damage.
                if (roll < 0.40F) {
                    if (!negatives.isEmpty()) {
                        MobEffectInstance chosen = negatives.get(rand.nextInt(negatives.size()));
                        // This adds between 100 and 200 extra ticks. Re-adding an effect at the
                        // same amplifier with a longer duration lengthens the active one.
                        int extraTicks = 100 + rand.nextInt(101);
                        target.addEffect(new MobEffectInstance(
                                chosen.getEffect(),
                                chosen.getDuration() + extraTicks,
                                chosen.getAmplifier(),
                                chosen.isAmbient(),
                                chosen.isVisible(),
                                chosen.showIcon()));
                    }
                } else if (roll < 0.55F) {
                    if (!negatives.isEmpty()) {
                        MobEffectInstance chosen = negatives.get(rand.nextInt(negatives.size()));
                        target.addEffect(new MobEffectInstance(
                                chosen.getEffect(),
                                chosen.getDuration(),
                                chosen.getAmplifier() + 1,
                                chosen.isAmbient(),
                                chosen.isVisible(),
                                chosen.showIcon()));
                    }
                } else if (roll < 0.80F) {
                    if (!positives.isEmpty()) {
                        MobEffectInstance chosen = positives.get(rand.nextInt(positives.size()));
                        target.removeEffect(chosen.getEffect());
                        // The attacker heals only when an effect was actually removed. With 40 max
                        // health, that is 5 + 4.8 = 9.8.
                        attacker.heal(5.0F + attacker.getMaxHealth() * 0.12F);
                    }
                } else {
                    int sumLevels = 0;
                    for (MobEffectInstance eff : negatives) {
                        sumLevels += (eff.getAmplifier() + 1);
                    }
                    if (sumLevels > 0) {
                        float extraDamage = sumLevels * 3.0F;
                        target.hurt(target.damageSources().magic(), extraDamage);
                    }
                }
            }
        }

    }

    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof SquallGolem golem) {
            // Golems with a true owner drop nothing extra, so only ownerless Squall Golems give
            // the scroll.
            if (golem.getTrueOwner() != null) return;
            Item scroll = BuiltInRegistries.ITEM.get(new ResourceLocation("goety", "mistral_scroll"));
            if (scroll == null) return;
            ItemEntity itemEntity = new ItemEntity(golem.level(), golem.getX(), golem.getY(), golem.getZ(),
                    new ItemStack(scroll));
            itemEntity.setDefaultPickUpDelay();
            event.getDrops().add(itemEntity);
        }
        if (event.getEntity() instanceof IronGoetyMob mob) {
            Item orb = BuiltInRegistries.ITEM.get(new ResourceLocation("irons_spellbooks", "nature_upgrade_orb"));
            if (orb != null) {
                // One orb always drops; a looting level of 3 or higher adds a second, separate
                // stack.
                ItemEntity entity = new ItemEntity(mob.level(), mob.getX(), mob.getY(), mob.getZ(), new ItemStack(orb, 1));
                entity.setDefaultPickUpDelay();
                event.getDrops().add(entity);
                if (event.getLootingLevel() >= 3) {
                    ItemEntity entity2 = new ItemEntity(mob.level(), mob.getX(), mob.getY(), mob.getZ(), new ItemStack(orb, 1));
                    entity2.setDefaultPickUpDelay();
                    event.getDrops().add(entity2);
                }
            }
        }
        if (event.getEntity() instanceof VoidSlayer slayer) {
            Item orb = BuiltInRegistries.ITEM.get(new ResourceLocation("irons_spellbooks", "ender_upgrade_orb"));
            if (orb != null) {
                ItemEntity entity = new ItemEntity(slayer.level(), slayer.getX(), slayer.getY(), slayer.getZ(), new ItemStack(orb, 1));
                entity.setDefaultPickUpDelay();
                event.getDrops().add(entity);
                if (event.getLootingLevel() >= 3) {
                    ItemEntity entity2 = new ItemEntity(slayer.level(), slayer.getX(), slayer.getY(), slayer.getZ(), new ItemStack(orb, 1));
                    entity2.setDefaultPickUpDelay();
                    event.getDrops().add(entity2);
                }
            }
        }
    }

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        //忽略子类skull，即GWS
        if (entity.getClass() != HauntedSkullProjectile.class) {
            return;
        }
        // Only a projectile of exactly this class gets here. The GraveWindSkull added below joins
        // the level too, so it must not be replaced again.
        HauntedSkullProjectile skull = (HauntedSkullProjectile) entity;
        if (skull.getOwner() instanceof GraveGolem golem) {
            if (golem.hasEffect(GoetyEffects.REPULSIVE.get())) {
                // Cancelling the join keeps the original skull out of the level. The replacement
                // copies its acceleration, position and rotation so that it flies the same path.
                event.setCanceled(true);
                double xPower = skull.xPower;
                double yPower = skull.yPower;
                double zPower = skull.zPower;
                Vec3 pos = skull.position();

                GraveWindSkull uSkull = new GraveWindSkull(golem, xPower, yPower, zPower, event.getLevel());
                uSkull.setPos(pos.x, pos.y, pos.z);
                uSkull.setYRot(skull.getYRot());
                uSkull.setXRot(skull.getXRot());
                uSkull.setUpgraded(true);
                event.getLevel().addFreshEntity(uSkull);
            }
        }
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {}
}
