// Stand-in for Minecraft 1.20.1 (host): a stack of items with count, damage and NBT tag.
package net.minecraft.world.item;

import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0); // EMPTY
    public static final ItemStack EMPTY = f_41583_;

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(@Nullable ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /**
     * A malformed id throws here; vanilla catches the exception and returns the empty stack.
     */
    public static ItemStack m_41712_(CompoundTag nbt) { // of
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(nbt.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack s = new ItemStack(item, nbt.m_128445_("Count"));
        if (nbt.m_128425_("tag", 10)) s.tag = nbt.m_128469_("tag").m_6426_();
        return s;
    }

    public static ItemStack of(CompoundTag nbt) { return m_41712_(nbt); }

    public CompoundTag m_41739_(CompoundTag nbt) { // save
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(m_41720_());
        nbt.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        nbt.m_128344_("Count", (byte) m_41613_());
        if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
        return nbt;
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; } // isEmpty

    public boolean isEmpty() { return m_41619_(); }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem

    public Item getItem() { return m_41720_(); }

    public boolean m_150930_(Item other) { return m_41720_() == other; } // is

    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount

    public void m_41764_(int n) { count = n; } // setCount

    public void setCount(int n) { m_41764_(n); }

    public void m_41769_(int n) { count += n; } // grow

    public void m_41774_(int n) { count -= n; } // shrink

    public void shrink(int n) { m_41774_(n); }

    public ItemStack m_41620_(int n) { // split
        int k = Math.min(n, count);
        ItemStack s = m_41777_();
        s.count = k;
        count -= k;
        return s;
    }

    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, count);
        if (tag != null) s.tag = tag.m_6426_();
        return s;
    }

    public ItemStack copy() { return m_41777_(); }

    public int m_41741_() { return m_41720_().m_41459_(); } // getMaxStackSize

    /**
     * Any damageable stack counts as unstackable; vanilla rules out only one that is already
     * damaged.
     */
    public boolean m_41753_() { return m_41741_() > 1 && !m_41763_(); } // isStackable

    public static boolean m_150942_(ItemStack a, ItemStack b) { // isSameItemSameTags
        return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(a.tag, b.tag);
    }

    @Nullable public CompoundTag m_41783_() { return tag; } // getTag

    public boolean m_41782_() { return tag != null; } // hasTag

    public CompoundTag m_41784_() { // getOrCreateTag
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag getOrCreateTag() { return m_41784_(); }

    public CompoundTag m_41698_(String key) { // getOrCreateTagElement
        CompoundTag t = m_41784_();
        if (!t.m_128425_(key, 10)) t.m_128365_(key, new CompoundTag());
        return t.m_128469_(key);
    }

    /**
     * Ignores the Unbreakable tag, which vanilla checks.
     */
    public boolean m_41763_() { return !m_41619_() && item.m_41465_(); } // isDamageableItem

    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); } // getDamageValue

    public void m_41721_(int d) { m_41784_().m_128405_("Damage", Math.max(0, d)); } // setDamageValue

    public int m_41776_() { return m_41720_().m_41462_(); } // getMaxDamage

    /**
     * Adds the full damage on client and server alike; vanilla acts only on the server, lets
     * Unbreaking cancel points and awards the broken-item statistic.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) { // hurtAndBreak
        if (!m_41763_() || entity instanceof Player p && p.m_150110_().f_35937_) return;
        m_41721_(m_41773_() + amount);
        if (m_41773_() >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    public void m_41663_(Enchantment ench, int level) { // enchant
        CompoundTag t = m_41784_();
        if (!t.m_128425_("Enchantments", 9)) t.m_128365_("Enchantments", new ListTag());
        t.m_128437_("Enchantments", 10).add(EnchantmentHelper.m_182443_(EnchantmentHelper.m_182432_(ench), level));
    }

    public ListTag m_41785_() { return tag == null ? new ListTag() : tag.m_128437_("Enchantments", 10); } // getEnchantmentTags

    public boolean m_41793_() { return !m_41785_().isEmpty(); } // isEnchanted

    /**
     * Empty here; vanilla records the crafting statistic and calls the item's onCraftedBy.
     */
    public void m_41678_(Level level, Player player, int amount) {} // onCraftedBy

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) { return m_41720_().m_7203_(level, player, hand); } // use

    public ItemStack m_41671_(Level level, LivingEntity entity) { return m_41720_().m_5922_(this, level, entity); } // finishUsingItem

    public void m_41674_(Level level, LivingEntity entity, int timeLeft) { m_41720_().m_5551_(this, level, entity, timeLeft); } // releaseUsing

    public int m_41779_() { return m_41720_().m_8105_(this); } // getUseDuration

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
