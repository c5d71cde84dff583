// Stand-in for Minecraft 1.20.1 (host): player with inventory, abilities, game mode, menu and recorded messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final String name;
    private GameType gameMode = GameType.SURVIVAL;
    public final List<Component> messages = new ArrayList<>();
    @Nullable public AbstractContainerMenu f_36096_; // containerMenu
    private int containerCounter;

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder m_36340_() { // createAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D).m_22266_(Attributes.f_22283_);
    }

    public Inventory m_150109_() { return inventory; } // getInventory
    public Inventory getInventory() { return m_150109_(); }
    public Abilities m_150110_() { return abilities; } // getAbilities
    @Override public Component m_7755_() { return Component.m_237113_(name); } // getName

    /**
     * This always returns true. Minecraft returns false when the mode is unchanged, keeps flying
     * as it was for creative, and also updates build permission.
     */
    public boolean setGameMode(GameType mode) { // Mojang name of ServerPlayer.setGameMode
        gameMode = mode;
        abilities.f_35937_ = mode == GameType.CREATIVE;
        abilities.f_35936_ = abilities.f_35934_ = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        abilities.f_35935_ = mode == GameType.SPECTATOR;
        f_19794_ = mode == GameType.SPECTATOR;
        return true;
    }
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; } // isCreative
    public boolean isCreative() { return m_7500_(); }
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; } // isSpectator
    public boolean isSpectator() { return m_5833_(); }
    @Override public boolean m_6673_(DamageSource source) { return super.m_6673_(source) || abilities.f_35934_ && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.GENERIC_KILL); } // isInvulnerableTo

    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        messages.add(message);
        System.out.println("[chat] " + name + (actionBar ? " (action bar)" : "") + ": " + message.getString());
    }
    public void displayClientMessage(Component message, boolean actionBar) { m_5661_(message, actionBar); }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) { // getItemBySlot
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.m_8020_(40);
            default -> inventory.m_8020_(36 + slot.ordinal() - 2);
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot
        inventory.m_6836_(switch (slot) {
            case MAINHAND -> inventory.f_35977_;
            case OFFHAND -> 40;
            default -> 36 + slot.ordinal() - 2;
        }, stack);
    }

    @Override
    public void m_7023_(Vec3 input) { // travel
        if (!abilities.f_35935_) { super.m_7023_(input); return; }
        m_6478_(MoverType.SELF, m_20184_());
        m_20256_(m_20184_().m_82490_(0.6));
    }

    /**
     * The weapon is ignored and slots are scanned from 40 down. Minecraft needs a projectile
     * weapon, checks the hands first, then scans slots upward from 0.
     */
    public ItemStack m_6298_(ItemStack weapon) { // getProjectile
        for (int i = 40; i >= 0; i--) if (inventory.m_8020_(i).m_41720_() instanceof ArrowItem) return inventory.m_8020_(i);
        return abilities.f_35937_ ? new ItemStack(Items.f_42412_) : ItemStack.f_41583_;
    }

    /**
     * There is no cooldown, crit, sweep or enchantment here. A held sword's damage is added by
     * hand, where Minecraft gets it from attribute modifiers.
     */
    public void m_5706_(net.minecraft.world.entity.Entity target) { m_21335_(target); target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_) + (m_21205_().m_41720_() instanceof net.minecraft.world.item.SwordItem s ? s.m_43299_() : 0)); } // attack
    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); } // addItem

    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) { // drop
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_();
        m_9236_().m_7967_(item);
        return item;
    }
    @Nullable public ItemEntity drop(ItemStack stack, boolean randomly) { return m_36176_(stack, randomly); }

    public void m_5893_(MenuProvider provider) { // openMenu
        m_6915_();
        // Ids count up without limit. Minecraft wraps them from 1 to 100.
        f_36096_ = provider.m_7208_(++containerCounter, inventory, this);
    }

    public void m_6915_() { // closeContainer
        if (f_36096_ != null) f_36096_.m_6877_(this);
        f_36096_ = null;
    }

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128359_("GameMode", gameMode.name());
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        if (tag.m_128441_("GameMode")) setGameMode(GameType.valueOf(tag.m_128461_("GameMode")));
    }
}
