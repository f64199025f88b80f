// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.util;

/** Values with a name for serialisation (e.g. block state property values). */
public interface StringRepresentable {
    /** [getSerializedName] */
    String m_7912_();
}
