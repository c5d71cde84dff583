// Stand-in for Minecraft 1.20.1 (host): living entity with health, attributes, effects, equipment, hurt/death events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean f_20890_; // dead
    public int f_20919_; // deathTime
    public int f_20916_; // hurtTime
    protected float f_20898_; // lastHurt
    public float f_20885_; // yHeadRot
    public float f_20883_; // yBodyRot
    @Nullable private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTimestamp;
    @Nullable protected Player f_20888_; // lastHurtByPlayer
    protected int f_20889_; // lastHurtByPlayerTime
    protected ItemStack f_20935_ = ItemStack.f_41583_; // useItem
    protected int f_20936_; // useItemRemaining
    @Nullable private InteractionHand usedHand;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : m_21183_().m_22265_());
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() { // createLivingAttributes
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    @Override protected void m_8097_() { } // defineSynchedData

    @Nullable public AttributeInstance m_21051_(Attribute a) { return attributes.m_22146_(a); } // getAttribute
    public double m_21133_(Attribute a) { return attributes.m_22181_(a); } // getAttributeValue
    public float m_21223_() { return health; } // getHealth
    public float getHealth() { return m_21223_(); }
    public void m_21153_(float h) { this.health = Math.max(0, Math.min(h, m_21233_())); } // setHealth
    public void setHealth(float h) { m_21153_(h); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); } // getMaxHealth
    public float getMaxHealth() { return m_21233_(); }
    /**
     * Healing fires no Forge LivingHealEvent in this stub, unlike Forge, which lets handlers
     * change or cancel the amount first.
     */
    public void m_5634_(float amount) { if (m_21223_() > 0) m_21153_(m_21223_() + amount); } // heal
    public void heal(float amount) { m_5634_(amount); }
    public int m_21230_() { return (int) m_21133_(Attributes.f_22284_); } // getArmorValue
    public boolean m_21224_() { return health <= 0; } // isDeadOrDying
    @Override public boolean m_6084_() { return !m_213877_() && health > 0; } // isAlive
    public MobType m_6336_() { return MobType.f_21640_; } // getMobType
    @Override public boolean m_6087_() { return !m_213877_(); } // isPickable
    public boolean m_6126_() { return false; } // isSensitiveToWater
    public float m_6100_() { return 1.0F; } // getVoicePitch
    @Nullable protected SoundEvent m_7975_(DamageSource source) { return null; } // getHurtSound
    @Nullable protected SoundEvent m_5592_() { return null; } // getDeathSound
    @Override public float m_6080_() { return f_20885_; } // getYHeadRot
    @Override public void m_5616_(float r) { f_20885_ = r; } // setYHeadRot
    @Override public void m_146922_(float r) { super.m_146922_(r); f_20885_ = r; f_20883_ = r; } // setYRot
    /**
     * Only the two levels are compared here, while Minecraft also casts a ray for blocking blocks
     * and gives up past a set distance.
     */
    public boolean m_142582_(Entity e) { return e.m_9236_() == m_9236_(); } // hasLineOfSight
    public boolean m_6779_(LivingEntity target) { return !(target instanceof Player p && (p.m_7500_() || p.m_5833_())) && target != this; } // canAttack
    public boolean m_7327_(Entity target) { return false; } // doHurtTarget

    @Nullable public LivingEntity m_21188_() { return lastHurtByMob; } // getLastHurtByMob
    public int m_21213_() { return lastHurtByMobTimestamp; } // getLastHurtByMobTimestamp
    public void m_6703_(@Nullable LivingEntity e) { lastHurtByMob = e; lastHurtByMobTimestamp = f_19797_; } // setLastHurtByMob
    @Nullable public LivingEntity m_21214_() { return lastHurtMob; } // getLastHurtMob
    public void m_21335_(Entity e) { if (e instanceof LivingEntity le) lastHurtMob = le; } // setLastHurtMob

    // effects
    public boolean m_7292_(MobEffectInstance inst) { return m_147207_(inst, null); } // addEffect
    public boolean addEffect(MobEffectInstance inst) { return m_7292_(inst); }
    public boolean m_147207_(MobEffectInstance inst, @Nullable Entity source) { // addEffect
        // Adding an effect here fires no Forge effect events and applies none of the effect's
        // attribute modifiers, both of which Minecraft does.
        if (inst.m_19544_() == null || !m_7301_(inst)) return false;
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        if (old == null) { activeEffects.put(inst.m_19544_(), inst); return true; }
        return old.m_19558_(inst);
    }
    /**
     * Every effect is accepted here, unlike Minecraft, which refuses regeneration and poison for
     * undead mobs.
     */
    public boolean m_7301_(MobEffectInstance inst) { return true; } // canBeAffected
    public boolean m_21023_(MobEffect e) { return activeEffects.containsKey(e); } // hasEffect
    public boolean hasEffect(MobEffect e) { return m_21023_(e); }
    @Nullable public MobEffectInstance m_21124_(MobEffect e) { return activeEffects.get(e); } // getEffect
    @Nullable public MobEffectInstance getEffect(MobEffect e) { return m_21124_(e); }
    /**
     * Removal here only drops the map entry, while Minecraft also takes off the effect's attribute
     * modifiers.
     */
    public boolean m_21195_(MobEffect e) { return activeEffects.remove(e) != null; } // removeEffect
    public boolean removeEffect(MobEffect e) { return m_21195_(e); }
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); } // getActiveEffects
    public Collection<MobEffectInstance> getActiveEffects() { return m_21220_(); }
    protected void m_21217_() { // tickEffects
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values()))
            if (!inst.m_19552_(this, () -> { }) && activeEffects.get(inst.m_19544_()) == inst) activeEffects.remove(inst.m_19544_());
    }

    // equipment and hands
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); } // getItemBySlot
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); } // setItemSlot
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); } // getItemInHand
    public ItemStack getItemInHand(InteractionHand hand) { return m_21120_(hand); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); } // setItemInHand
    public void setItemInHand(InteractionHand hand, ItemStack stack) { m_21008_(hand, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); } // getMainHandItem
    public ItemStack getMainHandItem() { return m_21205_(); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); } // getOffhandItem
    /**
     * Both bodies are empty here, while Minecraft starts the swing animation and sends the related
     * packets to clients.
     */
    public void m_6674_(InteractionHand hand) { } // swing
    public void m_21190_(InteractionHand hand) { } // broadcastBreakEvent

    // item use
    public boolean m_6117_() { return !f_20935_.m_41619_(); } // isUsingItem
    public ItemStack m_21211_() { return f_20935_; } // getUseItem
    public int m_21212_() { return f_20936_; } // getUseItemRemainingTicks
    public InteractionHand m_7655_() { return usedHand != null ? usedHand : InteractionHand.MAIN_HAND; } // getUsedItemHand
    public void m_6672_(InteractionHand hand) { // startUsingItem
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        f_20935_ = stack; f_20936_ = stack.m_41779_(); usedHand = hand;
    }
    protected void m_21329_() { // updatingUsingItem
        if (!m_6117_()) return;
        if (m_21120_(m_7655_()) != f_20935_) { m_5810_(); return; }
        f_20935_.m_41720_().m_5929_(m_9236_(), this, f_20935_, f_20936_);
        if (--f_20936_ == 0) m_8095_();
    }
    protected void m_8095_() { // completeUsingItem
        InteractionHand hand = m_7655_();
        ItemStack result = f_20935_.m_41671_(m_9236_(), this);
        if (result != f_20935_) m_21008_(hand, result);
        m_5810_();
    }
    public void m_21253_() { // releaseUsingItem
        if (m_6117_()) f_20935_.m_41674_(m_9236_(), this, f_20936_);
        m_5810_();
    }
    public void m_5810_() { f_20935_ = ItemStack.f_41583_; f_20936_ = 0; usedHand = null; } // stopUsingItem

    // damage and death
    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        // This stub skips Forge's LivingAttackEvent, shield blocking, knockback and hurt sounds,
        // all of which Minecraft's hurt handles.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        float dealt = amount;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) return false;
            dealt = amount - f_20898_;
        } else f_19802_ = 20;
        f_20898_ = amount;
        f_20916_ = 10;
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity le && le != this) m_6703_(le);
        if (attacker instanceof Player p) { f_20888_ = p; f_20889_ = 100; }
        m_6475_(source, dealt);
        // Minecraft first lets a held totem save the entity; this stub goes straight to dying.
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /**
     * Only LivingHurtEvent is fired here; Minecraft then reduces the amount by armor, protection
     * and absorption and fires LivingDamageEvent.
     */
    protected void m_6475_(DamageSource source, float amount) { // actuallyHurt
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) return;
        m_21153_(m_21223_() - event.getAmount());
    }

    /**
     * Minecraft also awards the killer's score, drops experience and broadcasts the death; this
     * stub only posts the event and drops loot.
     */
    public void m_6667_(DamageSource source) { // die
        if (m_213877_() || f_20890_) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        f_20890_ = true;
        if (!m_9236_().f_46443_) m_6668_(source);
    }

    /**
     * The drop list starts empty, so only event handlers add items, unlike Minecraft, which fills
     * it from the loot table and equipment.
     */
    protected void m_6668_(DamageSource source) { // dropAllDeathLoot
        Collection<ItemEntity> drops = new ArrayList<>();
        int looting = source.m_7639_() instanceof LivingEntity k ? net.minecraft.world.item.enchantment.EnchantmentHelper.m_44843_(net.minecraft.world.item.enchantment.Enchantments.f_44982_, k.m_21205_()) : 0;
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, looting, f_20889_ > 0)))
            for (ItemEntity item : drops) m_9236_().m_7967_(item);
    }

    @Override public void m_6074_() { m_6469_(m_269291_().m_287287_(), Float.MAX_VALUE); } // kill

    // ticking
    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        m_21329_();
        if (!m_213877_()) m_8107_();
    }

    @Override
    public void m_6075_() { // baseTick
        super.m_6075_();
        if (f_19802_ > 0) f_19802_--;
        if (f_20916_ > 0) f_20916_--;
        if (f_20889_ > 0 && --f_20889_ == 0) f_20888_ = null;
        if (m_21224_()) m_6153_();
        if (!m_9236_().f_46443_) m_21217_();
    }

    protected void m_6153_() { if (++f_20919_ >= 20 && !m_213877_()) m_142687_(RemovalReason.KILLED); } // tickDeath

    public void m_8107_() { // aiStep
        if (!m_21224_() && !m_9236_().f_46443_) m_6140_();
        m_7023_(Vec3.f_82478_);
    }

    protected void m_6140_() { } // serverAiStep

    /**
     * Ground friction is fixed at 0.546 here, while Minecraft scales it by the friction of the
     * block below and handles fluids apart.
     */
    public void m_7023_(Vec3 input) { // travel
        Vec3 v = m_20184_();
        m_6478_(MoverType.SELF, v);
        double vy = m_20068_() ? v.f_82480_ * 0.91 : (v.f_82480_ - 0.08) * 0.98;
        double f = m_20096_() ? 0.546 : 0.91;
        if (m_20096_() && vy < 0) vy = 0;
        m_20334_(v.f_82479_ * f, vy, v.f_82481_ * f);
    }

    // NBT
    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        tag.m_128350_("Health", health);
        tag.m_128405_("DeathTime", f_20919_);
        ListTag list = new ListTag();
        for (MobEffectInstance inst : activeEffects.values()) list.add(inst.m_19555_(new CompoundTag()));
        if (!list.isEmpty()) tag.m_128365_("active_effects", list);
        // Minecraft stores mob equipment as HandItems and ArmorItems lists in Mob, not as one list
        // for every living entity.
        ListTag items = new ListTag();
        for (EquipmentSlot slot : EquipmentSlot.values()) items.add(m_6844_(slot).m_41739_(new CompoundTag()));
        tag.m_128365_("Equipment", items);
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        // The saved health is set without the clamp to maximum health that Minecraft's loading
        // applies.
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        f_20919_ = tag.m_128451_("DeathTime");
        ListTag list = tag.m_128437_("active_effects", 10);
        for (int i = 0; i < list.size(); i++) {
            MobEffectInstance inst = MobEffectInstance.m_19560_(list.m_128728_(i));
            if (inst != null) activeEffects.put(inst.m_19544_(), inst);
        }
        ListTag items = tag.m_128437_("Equipment", 10);
        for (int i = 0; i < items.size() && i < EquipmentSlot.values().length; i++)
            m_8061_(EquipmentSlot.values()[i], ItemStack.m_41712_(items.m_128728_(i)));
    }
}
