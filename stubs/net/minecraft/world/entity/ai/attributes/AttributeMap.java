// Stand-in for Minecraft 1.20.1 (host): an entity's attribute instances, created from its supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    public AttributeInstance m_22146_(Attribute a) { // getInstance
        return instances.computeIfAbsent(a, k -> new AttributeInstance(k, supplier.m_22245_(k)));
    }

    public double m_22181_(Attribute a) { return m_22146_(a).m_22135_(); } // getValue
}
