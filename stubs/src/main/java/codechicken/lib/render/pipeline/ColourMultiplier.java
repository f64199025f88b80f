// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.render.pipeline;

import codechicken.lib.render.CCRenderState;

/** Multiplies each vertex's colour, channel by channel, by an RGBA colour. */
public class ColourMultiplier implements IVertexOperation {
    public static final int operationIndex = IVertexOperation.registerOperation();

    public int colour;

    public ColourMultiplier(int colour) {
        this.colour = colour;
    }

    /** Channel-wise product of two 0xRRGGBBAA colours. */
    public static int multiply(int c1, int c2) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8)
            result |= ((c1 >>> shift & 0xFF) * (c2 >>> shift & 0xFF) / 255) << shift;
        return result;
    }

    @Override
    public boolean load(CCRenderState state) {
        return colour != -1;
    }

    @Override
    public void operate(CCRenderState state) {
        state.colour = multiply(state.colour, colour);
    }

    @Override
    public int operationID() {
        return operationIndex;
    }
}
