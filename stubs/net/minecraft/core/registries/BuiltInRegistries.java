// Stand-in for Minecraft 1.20.1 (host): one map-backed store per registry kind.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BuiltInRegistries {
    private static final Map<ResourceLocation, MappedRegistry<?>> STORES = new LinkedHashMap<>();
    /**
     * Unknown ids give null here; the game's item, block and entity-type registries are defaulted
     * and return their default entry instead.
     */
    public static final MappedRegistry<Item> f_257033_ = lookup(Registries.ITEM); // ITEM
    public static final MappedRegistry<Item> ITEM = f_257033_;
    public static final MappedRegistry<Block> BLOCK = lookup(Registries.BLOCK);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = lookup(Registries.ENTITY_TYPE);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = lookup(Registries.MOB_EFFECT);
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = lookup(Registries.SOUND_EVENT);
    public static final MappedRegistry<MenuType<?>> MENU = lookup(Registries.MENU);
    public static final MappedRegistry<Attribute> ATTRIBUTE = lookup(Registries.ATTRIBUTE);
    public static final MappedRegistry<Enchantment> ENCHANTMENT = lookup(Registries.ENCHANTMENT);
    public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = lookup(Registries.PARTICLE_TYPE);
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = lookup(Registries.BLOCK_ENTITY_TYPE);
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = lookup(Registries.CREATIVE_MODE_TAB);
    public static final MappedRegistry<DamageType> DAMAGE_TYPE = lookup(Registries.DAMAGE_TYPE);

    @SuppressWarnings("unchecked")
    public static synchronized <T> MappedRegistry<T> lookup(ResourceKey<? extends Registry<T>> key) {
        // Each registry starts empty and stays writable; the game fills and freezes the built-in
        // ones during bootstrap.
        return (MappedRegistry<T>) STORES.computeIfAbsent(key.m_135782_(), k -> new MappedRegistry<>(key));
    }
}
