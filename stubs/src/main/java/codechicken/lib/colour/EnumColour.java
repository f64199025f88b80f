// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.colour;

/** The sixteen dye colours, opaque. */
public enum EnumColour {
    WHITE(0xF9FFFE), ORANGE(0xF9801D), MAGENTA(0xC74EBD), LIGHT_BLUE(0x3AB3DA), YELLOW(0xFED83D), PINK(0xF38BAA),
    LIME(0x80C71F), GRAY(0x474F52), LIGHT_GRAY(0x9D9D97), CYAN(0x169C9C), PURPLE(0x8932B8), BLUE(0x3C44AA),
    BROWN(0x835432), GREEN(0x5E7C16), RED(0xB02E26), BLACK(0x1D1D21);

    private final int rgb;

    EnumColour(int rgb) {
        this.rgb = rgb;
    }

    public ColourRGBA getColour() {
        return new ColourRGBA(rgb << 8 | 0xFF);
    }
}
