// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.render.lighting;

import codechicken.lib.render.CCRenderState;
import codechicken.lib.render.pipeline.ColourMultiplier;
import codechicken.lib.render.pipeline.IVertexOperation;
import codechicken.lib.vec.Vector3;

/** Shades a colour by its normal: an ambient term plus a diffuse term per light direction. */
public class LightModel implements IVertexOperation {
    public static final int operationIndex = IVertexOperation.registerOperation();
    public static final LightModel standardLightModel = new LightModel(0.4, 0.6, new Vector3(0.2, 1, -0.7), new Vector3(-0.2, 1, 0.7));

    public final double ambient, diffuse;
    public final Vector3[] lights;

    public LightModel(double ambient, double diffuse, Vector3... lights) {
        this.ambient = ambient;
        this.diffuse = diffuse;
        this.lights = lights;
        for (Vector3 light : lights) light.normalize();
    }

    /** The colour (0xRRGGBBAA) lit from the given normal; alpha is kept. */
    public int apply(int colour, Vector3 normal) {
        double l = ambient;
        for (Vector3 light : lights) l += diffuse * Math.max(0, light.dotProduct(normal));
        int grey = (int) Math.round(Math.min(1, l) * 255);
        return ColourMultiplier.multiply(colour, grey << 24 | grey << 16 | grey << 8 | 0xFF);
    }

    @Override
    public boolean load(CCRenderState state) {
        return true;
    }

    @Override
    public void operate(CCRenderState state) {
        state.colour = apply(state.colour, state.normal);
    }

    @Override
    public int operationID() {
        return operationIndex;
    }
}
