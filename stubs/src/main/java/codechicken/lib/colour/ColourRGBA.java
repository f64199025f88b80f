// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.colour;

public class ColourRGBA extends Colour {
    public ColourRGBA(int r, int g, int b, int a) {
        super(r, g, b, a);
    }

    /** From 0xRRGGBBAA. */
    public ColourRGBA(int rgba) {
        super(rgba >>> 24, rgba >> 16, rgba >> 8, rgba);
    }

    @Override
    public ColourRGBA copy() {
        return new ColourRGBA(r, g, b, a);
    }
}
