// Stand-in for Minecraft Forge 1.20.1 (common): Forge's shared tag keys used by the mod.
package net.minecraftforge.common;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class Tags {
    public static class EntityTypes {
        public static final TagKey<EntityType<?>> BOSSES = TagKey.m_203882_(BuiltInRegistries.ENTITY_TYPE.m_123023_(), new ResourceLocation("forge", "bosses"));
    }
}
