// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.colour;

import codechicken.lib.util.Copyable;

/** An RGBA colour with one byte per channel. */
public abstract class Colour implements Copyable<Colour> {
    public byte r, g, b, a;

    public Colour(int r, int g, int b, int a) {
        set(r, g, b, a);
    }

    /** Packed as 0xRRGGBBAA. */
    public int rgba() {
        return packRGBA(r, g, b, a);
    }

    public abstract Colour copy();

    public Colour set(int r, int g, int b, int a) {
        this.r = (byte) r;
        this.g = (byte) g;
        this.b = (byte) b;
        this.a = (byte) a;
        return this;
    }

    public Colour set(Colour colour) {
        return set(colour.r, colour.g, colour.b, colour.a);
    }

    /** Splits 0xRRGGBBAA into {r, g, b, a}, each 0..255. */
    public static int[] unpack(int colour) {
        return new int[] { colour >>> 24, colour >> 16 & 0xFF, colour >> 8 & 0xFF, colour & 0xFF };
    }

    public static int packRGBA(int r, int g, int b, int a) {
        return (r & 0xFF) << 24 | (g & 0xFF) << 16 | (b & 0xFF) << 8 | a & 0xFF;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Colour c && c.rgba() == rgba();
    }

    @Override
    public int hashCode() {
        return rgba();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + (r & 0xFF) + ", " + (g & 0xFF) + ", " + (b & 0xFF) + ", " + (a & 0xFF) + "]";
    }
}
