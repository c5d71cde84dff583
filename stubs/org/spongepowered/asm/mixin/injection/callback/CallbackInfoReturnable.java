// Stand-in for SpongePowered Mixin (callbacks): callback handle that can set the target's return value.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    /**
     * No getReturnValue here, unlike Mixin, so the set value cannot be read back.
     */
    private R returnValue;

    public void setReturnValue(R returnValue) {
        this.returnValue = returnValue;
        cancel();
    }

}
