// Stand-in for Minecraft Forge 1.20.1 (event bus): bus interface.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    void register(Object target);
    boolean post(Event event);
}
