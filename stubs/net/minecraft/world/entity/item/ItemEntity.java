// Stand-in for Minecraft 1.20.1 (host): dropped item stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        this.item = stack;
    }

    public ItemStack m_32055_() { return item; } // getItem
    public void m_32010_() { pickupDelay = 10; } // setDefaultPickUpDelay
    public void setDefaultPickUpDelay() { m_32010_(); }

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        // Age rises every tick. Minecraft never ages an item whose age is -32768.
        if (item.m_41619_() || ++age >= 6000) { m_146870_(); return; }
        if (pickupDelay > 0) pickupDelay--;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        // On the ground all velocity halves. Minecraft applies block friction horizontally and
        // turns falling speed by -0.5.
        m_20256_(m_20184_().m_82490_(m_20096_() ? 0.5 : 0.98));
    }

    @Override protected void m_8097_() { } // defineSynchedData

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        tag.m_128376_("Age", (short) age);
        tag.m_128376_("PickupDelay", (short) pickupDelay);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        age = tag.m_128448_("Age");
        pickupDelay = tag.m_128448_("PickupDelay");
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
        if (item.m_41619_()) m_146870_();
    }
}
