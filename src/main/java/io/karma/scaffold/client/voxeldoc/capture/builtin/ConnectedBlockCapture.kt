/*
 * Previews a block state with connected textures by filling a small block storage with one of
 * several layouts and rendering every stored block through the connected-texture renderer. The
 * selected layout index lives in an ImInt that the ImGui list box writes into. When that index
 * changes, the storage is cleared and refilled by the chosen generator, and the preview callback
 * is invoked. Rendering loops over each render type of the block's model and, inside that, over
 * every stored block.
 */
package io.karma.scaffold.client.voxeldoc.capture.builtin

import codechicken.lib.render.CCRenderState
import com.mojang.blaze3d.vertex.PoseStack
import imgui.ImGui
import imgui.type.ImInt
import io.karma.scaffold.client.render.RenderBlockStorage
import io.karma.scaffold.client.render.block.connected.ConnectedTextureBlockRenderer
import io.karma.scaffold.client.render.block.connected.ConnectionContext
import io.karma.scaffold.client.render.pipeline.Transformations
import io.karma.scaffold.client.voxeldoc.VoxelDoc
import io.karma.scaffold.client.voxeldoc.capture.AbstractCCCapture
import io.karma.scaffold.client.voxeldoc.capture.Capture
import io.karma.scaffold.client.voxeldoc.capture.CaptureType
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.client.resources.model.BakedModel
import net.minecraft.core.BlockPos
import net.minecraft.util.RandomSource
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.ChunkRenderTypeSet
import net.minecraftforge.client.model.data.ModelData

@OnlyIn(Dist.CLIENT)
class ConnectedBlockCapture(private val state : BlockState) : AbstractCCCapture(Capture.getCaptureTitle(state)) {
    /**
     * Constant order matters: the list box index in tilingMode is used directly as the ordinal,
     * and tilingModeNames is built from values() in this same order. Each generator fills the
     * storage for its layout.
     */
    private enum class TilingMode(val friendlyName : String, val generator : (ConnectedBlockCapture, RenderBlockStorage) -> Unit) {
        SINGLE_BLOCK("Single Block", ::setupSingleBlock),
        WALL("Wall", ::setupWall),
        RING("Ring", ::setupRing),
        CROSS("Cross", ::setupCross),
        CUBE("Cube", ::setupCube);
    }

    companion object {
        private val tilingModeNames : Array<String> = TilingMode.values().map { mode -> mode.friendlyName }.toTypedArray()

        /**
         * Places the state only at the origin, so the block has no neighbours to connect to.
         */
        internal fun setupSingleBlock(capture : ConnectedBlockCapture, storage : RenderBlockStorage) {
            storage.setBlockState(BlockPos.f_121853_, capture.state)
        }

        /**
         * Fills every (x, y, 0) cell of the 3x3 grid, giving 9 blocks; the centre block has a
         * neighbour on all four in-plane sides.
         */
        internal fun setupWall(capture : ConnectedBlockCapture, storage : RenderBlockStorage) {
            val pos : BlockPos.MutableBlockPos = BlockPos.MutableBlockPos()
            for (y in -1 .. 1) {
                for (x in -1 .. 1) {
                    pos.m_122178_(x, y, 0)
                    storage.setBlockState(pos, capture.state)
                }
            }
        }

        /**
         * Same 3x3 plane minus its centre: 9 - 1 = 8 blocks around an empty middle.
         */
        internal fun setupRing(capture : ConnectedBlockCapture, storage : RenderBlockStorage) {
            val pos : BlockPos.MutableBlockPos = BlockPos.MutableBlockPos()
            for (y in -1 .. 1) {
                for (x in -1 .. 1) {
                    if (x == 0 && y == 0) {
                        continue
                    }
                    pos.m_122178_(x, y, 0)
                    storage.setBlockState(pos, capture.state)
                }
            }
        }

        /**
         * Keeps the centre and its four edge neighbours: 9 cells minus 4 corners leaves 5 blocks.
         */
        internal fun setupCross(capture : ConnectedBlockCapture, storage : RenderBlockStorage) {
            val pos : BlockPos.MutableBlockPos = BlockPos.MutableBlockPos()
            for (y in -1 .. 1) {
                for (x in -1 .. 1) {
                    // Skip the four corners of the 3x3 grid
                    if ((x == -1 && y == -1) || (x == -1 && y == 1) || (x == 1 && y == -1) || (x == 1 && y == 1)) {
                        continue
                    }
                    pos.m_122178_(x, y, 0)
                    storage.setBlockState(pos, capture.state)
                }
            }
        }

        /**
         * Covers all three axes from -1 to 1, giving 3 x 3 x 3 = 27 blocks.
         */
        internal fun setupCube(capture : ConnectedBlockCapture, storage : RenderBlockStorage) {
            val pos : BlockPos.MutableBlockPos = BlockPos.MutableBlockPos()
            for (y in -1 .. 1) {
                for (x in -1 .. 1) {
                    for (z in -1 .. 1) {
                        pos.m_122178_(x, y, z)
                        storage.setBlockState(pos, capture.state)
                    }
                }
            }
        }

    }

    override val type : CaptureType = CaptureType.CT_BLOCK
    /**
     * Holds the blocks of the current layout; every generator writes only coordinates from -1 to
     * 1.
     */
    private val blockStorage : RenderBlockStorage = RenderBlockStorage(-1, 1)
    /**
     * Index of the selected TilingMode, starting at 0 (SINGLE_BLOCK).
     */
    private val tilingMode : ImInt = ImInt()
    /**
     * Value of tilingMode from before this frame's list box call, used only to detect a change.
     */
    private var previousTilingMode : Int = 0

    /**
     * Must stay below the property declarations, since Kotlin runs initializers and init blocks in
     * declaration order; placed higher, blockStorage would not be set yet. The preview light set
     * here is replaced by the caller's light on each render.
     */
    init {
        updateBlockStorage()
        blockStorage.packedLight = VoxelDoc.packedPreviewLight
    }

    /**
     * Only the single-block layout uses the base preview setup; every other layout skips it and is
     * only scaled to 0.35 so the arrangement of up to three blocks across fits.
     */
    override fun setupPreview(poseStack : PoseStack) {
        val mode : TilingMode = getTilingMode()
        if (mode == TilingMode.SINGLE_BLOCK) {
            super.setupPreview(poseStack)
        }
        else {
            // Multi-block layouts are scaled down to fit the preview
            poseStack.m_85841_(0.35F, 0.35F, 0.35F)
        }
    }

    override fun addOptions(previewCallback : () -> Unit) {
        // Captured before listBox can modify tilingMode, so a selection made this frame shows up
        // as a difference and triggers one rebuild and one preview refresh; frames without a
        // change do neither.
        previousTilingMode = tilingMode.get()
        ImGui.listBox("Tiling Mode", tilingMode, tilingModeNames)
        if (previousTilingMode != tilingMode.get()) {
            updateBlockStorage()
            previewCallback()
        }
    }

    override fun renderIntoGraph(poseStack : PoseStack, renderState : CCRenderState, source : MultiBufferSource, packedLight : Int) {
        val client : Minecraft = Minecraft.m_91087_()
        val level : ClientLevel? = client.f_91073_
        // Without a loaded level there is no random source for the model, so nothing is drawn and
        // stats are never started.
        if (level == null) {
            return
        }
        val random : RandomSource = level.f_46441_ ?: return
        val model : BakedModel = client.m_91289_().m_110910_(state)
        // Each render type found here drives a full pass over the stored blocks: a cube layout
        // with two render types renders 27 x 2 = 54 blocks.
        val renderTypes : ChunkRenderTypeSet = model.getRenderTypes(state, random, ModelData.EMPTY)
        // One shared context is reused for every block, so it is reset before each update to drop
        // the previous block's neighbour state.
        val context : ConnectionContext = ConnectionContext.instance
        blockStorage.packedLight = packedLight
        stats.beginRender()
        for (type in renderTypes) {
            blockStorage.forAllBlocks { pos : BlockPos, blockState : BlockState ->
                poseStack.m_85836_()
                // Each block is placed by translating the pose stack by its coordinates before
                // bind receives that stack; the renderer itself is given the identity matrix.
                poseStack.m_85837_(pos.m_123341_().toDouble(), pos.m_123342_().toDouble(), pos.m_123343_().toDouble())
                renderState.reset()
                renderState.overlay = OverlayTexture.f_118083_
                renderState.bind(type, source, poseStack)
                // Brightness and the light matrix are looked up against blockStorage, not the
                // client level.
                renderState.setBrightness(blockStorage, pos)
                renderState.lightMatrix.locate(blockStorage, pos)
                context.reset()
                // Connections are computed against blockStorage, so only blocks of the current
                // layout count as neighbours.
                context.update(blockStorage, pos, type)
                ConnectedTextureBlockRenderer.renderConnectedBlock(
                    context,
                    blockState,
                    pos,
                    blockStorage,
                    renderState,
                    Transformations.identityMatrix,
                    random,
                    type
                )
                poseStack.m_85849_()
            }
        }
        stats.endRender()
    }

    private fun updateBlockStorage() {
        blockStorage.clear()
        // Clearing first means that switching from a larger layout, such as the 27-block cube, to
        // a smaller one leaves no stale blocks behind.
        getTilingMode().generator(this, blockStorage)
    }

    private fun getTilingMode() : TilingMode {
        // There is no range check: the index stays valid only because it comes from the list box
        // built from tilingModeNames, which has one entry per constant.
        return TilingMode.values()[tilingMode.get()]
    }

}
