// Stand-in for Minecraft 1.20.1 (host): a holder of a registered value.
package net.minecraft.core;

import java.util.function.Supplier;

public interface Holder<T> extends Supplier<T> {
    T m_203334_(); // value
    default T get() { return m_203334_(); }

    record Reference<T>(T m_203334_) implements Holder<T> {}
}
