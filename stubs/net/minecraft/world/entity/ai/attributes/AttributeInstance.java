// Stand-in for Minecraft 1.20.1 (host): an entity's value of one attribute (no modifiers are used).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public double m_22115_() { return baseValue; } // getBaseValue
    public void m_22100_(double v) { baseValue = v; } // setBaseValue
    public double m_22135_() { return attribute.m_6740_(baseValue); } // getValue
}
