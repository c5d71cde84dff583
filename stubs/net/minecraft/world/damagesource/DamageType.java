// Stand-in for Minecraft 1.20.1 (host): kind of damage (message id, exhaustion).
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_, float f_268462_) { } // msgId, exhaustion
