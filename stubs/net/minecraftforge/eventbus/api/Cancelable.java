// Stand-in for Minecraft Forge 1.20.1 (event bus): marks an event type as cancelable.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface Cancelable {}
