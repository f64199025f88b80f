// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.render.lighting;

import codechicken.lib.render.CCRenderState;
import codechicken.lib.render.pipeline.ColourMultiplier;
import codechicken.lib.render.pipeline.IVertexOperation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;

/**
 * Lights each vertex from the block its face looks into: that block's packed light, and the world's
 * shade for the face's direction. Values are read once per side after each locate.
 */
public class LightMatrix implements IVertexOperation {
    public static final int operationIndex = IVertexOperation.registerOperation();

    public BlockAndTintGetter access;
    public BlockPos pos;
    private final int[] brightness = new int[6];
    private final int[] shade = new int[6];
    private int sampled;

    public void locate(BlockAndTintGetter access, BlockPos pos) {
        this.access = access;
        this.pos = pos;
        sampled = 0;
    }

    @Override
    public boolean load(CCRenderState state) {
        if (access == null || !state.computeLighting) return false;
        state.pipeline.addDependency(state.lightCoordAttrib);
        return true;
    }

    @Override
    public void operate(CCRenderState state) {
        int s = state.side;
        if ((sampled & 1 << s) == 0) {
            Direction dir = Direction.values()[s];
            brightness[s] = CCRenderState.lightAt(access, pos.relative(dir));
            int grey = Math.round(access.m_7717_(dir, true) * 255);
            shade[s] = grey << 24 | grey << 16 | grey << 8 | 0xFF;
            sampled |= 1 << s;
        }
        if (brightness[s] != -1) state.brightness = brightness[s];
        state.colour = ColourMultiplier.multiply(state.colour, shade[s]);
    }

    @Override
    public int operationID() {
        return operationIndex;
    }
}
