// Stand-in for SpongePowered Mixin (annotations only, nothing applies them): injection point.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface At {
    String value();
}
