// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.material;

/** Two opaque material constants; nothing reads their properties. */
public final class Material {
    public static final Material f_76279_ = new Material();
    public static final Material f_76278_ = new Material();

    private Material() {
    }
}
