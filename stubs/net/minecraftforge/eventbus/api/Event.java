// Stand-in for Minecraft Forge 1.20.1 (event bus): base event with cancellation.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() { return canceled; }
    /**
     * Never throws here; Forge throws on events not marked cancelable.
     */
    public void setCanceled(boolean cancel) { canceled = cancel; }
}
