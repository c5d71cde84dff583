// Stand-in for SpongePowered Mixin (callbacks): handle passed to an injected callback.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private boolean cancelled;

    public void cancel() { cancelled = true; }
}
