// Stand-in for Minecraft Forge 1.20.1 (events): collects attribute suppliers per entity type into the given map.
package net.minecraftforge.event.entity;

import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    private final Map<? super EntityType<? extends LivingEntity>, ? super AttributeSupplier> map;

    public EntityAttributeCreationEvent(Map<? super EntityType<? extends LivingEntity>, ? super AttributeSupplier> map) {
        this.map = map;
    }

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier supplier) { map.put(entity, supplier); }
}
