// Stand-in for Minecraft 1.20.1 (host): entity type with factory, size and category; vanilla types registered.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = vanilla("player", Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F)); // PLAYER
    public static final EntityType<ItemEntity> f_20461_ = vanilla("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F)); // ITEM
    public static final EntityType<Arrow> f_20548_ = vanilla("arrow", Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F)); // ARROW

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final boolean fireImmune;
    private final String name;
    @Nullable private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune, String name) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.name = name;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    public static void bootstrap() { }

    @Nullable public T m_20615_(Level level) { return factory.m_20721_(this, level); } // create
    @Nullable public T create(Level level) { return m_20615_(level); }
    public float m_20678_() { return width; } // getWidth
    public float m_20679_() { return height; } // getHeight
    /**
     * Every tag check gives false in this stub, unlike Minecraft, which looks the tag up on the
     * type's registry entry.
     */
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return false; } // is
    public static ResourceLocation m_20613_(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.m_7981_(type); } // getKey

    public String m_20675_() { // getDescriptionId
        if (descriptionId == null) {
            ResourceLocation id = m_20613_(this);
            descriptionId = id == null ? "entity.minecraft." + name : "entity." + id.m_135827_() + "." + id.m_135815_();
        }
        return descriptionId;
    }

    @Override public String toString() { ResourceLocation id = m_20613_(this); return id == null ? name : id.toString(); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable T m_20721_(EntityType<T> type, Level level); // create
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); } // of
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { return new Builder<>((t, l) -> null, category); } // createNothing
        public Builder<T> m_20699_(float w, float h) { width = w; height = h; return this; } // sized
        /**
         * The tracking range and update interval are ignored here, while Minecraft stores both on
         * the built type.
         */
        public Builder<T> m_20702_(int range) { return this; } // clientTrackingRange
        public Builder<T> m_20717_(int interval) { return this; } // updateInterval
        public EntityType<T> m_20712_(String name) { return new EntityType<>(factory, category, width, height, fireImmune, name); } // build
    }
}
