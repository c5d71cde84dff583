// Stand-in for SpongePowered Mixin (annotations only, nothing applies them): generated field accessor.
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Accessor {
    String value() default "";
    boolean remap() default true;
}
