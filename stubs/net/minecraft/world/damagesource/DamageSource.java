// Stand-in for Minecraft 1.20.1 (host): one instance of damage (type, direct and causing entity).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    /**
     * Unlike Minecraft, keeps no source position, so damage from a fixed point carries none here.
     */
    @Nullable private final Entity causingEntity, directEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) {
        this.type = type;
        this.directEntity = direct;
        this.causingEntity = causing;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    @Nullable public Entity m_7640_() { return directEntity; } // getDirectEntity
    @Nullable public Entity getDirectEntity() { return m_7640_(); }
    @Nullable public Entity m_7639_() { return causingEntity; } // getEntity
    @Nullable public Entity getEntity() { return m_7639_(); }
    public String m_19385_() { return type.m_203334_().f_268677_(); } // getMsgId

    @Nullable private ResourceLocation typeId() { return BuiltInRegistries.DAMAGE_TYPE.m_7981_(type.m_203334_()); }
    public boolean m_269533_(TagKey<DamageType> tag) { ResourceLocation id = typeId(); return id != null && tag.contains(id); } // is
    public boolean is(TagKey<DamageType> tag) { return m_269533_(tag); }
    public boolean m_276093_(ResourceKey<DamageType> key) { return key.m_135782_().equals(typeId()); } // is
    public boolean is(ResourceKey<DamageType> key) { return m_276093_(key); }

    @Override public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
