// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.core;

public interface Holder<T> {
    /** [value] */
    T m_203334_();

    /** [direct] a holder of the given value. */
    static <T> Holder<T> m_205709_(T value) {
        return () -> value;
    }
}
