/*
 * Builds a preview capture of a connected-texture block by placing copies of one block state into
 * a RenderBlockStorage according to a chosen tiling mode, then rendering each copy through
 * ConnectedTextureBlockRenderer. The mode is picked in an ImGui list box; when it changes, the
 * storage is cleared and regenerated and the preview callback is invoked. Rendering loops over
 * every render type of the block model and, within each, over every stored block. It resets the
 * shared ConnectionContext and render state per block, so connections are computed from neighbours
 * in the storage. Multi-block modes replace the parent's preview setup with a fixed scale.
 */
package io.karma.scaffold.client.voxeldoc.capture

import codechicken.lib.render.CCRenderState
import com.mojang.blaze3d.vertex.PoseStack
import imgui.ImGui
import imgui.type.ImInt
import io.karma.scaffold.client.client
import io.karma.scaffold.client.render.RenderBlockStorage
import io.karma.scaffold.client.render.block.connected.ConnectedTextureBlockRenderer
import io.karma.scaffold.client.render.block.connected.ConnectionContext
import io.karma.scaffold.client.render.pipeline.Transformations
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.model.data.ModelData

@OnlyIn(Dist.CLIENT)
class ConnectedBlockCapture(private val state: BlockState) : AbstractCCCapture(Capture.getCaptureTitle(state)) {
    override val type: CaptureType = CaptureType.CT_BLOCK
    /**
     * Every generator writes at x and y from -1 to 1 with z fixed at 0.
     */
    internal val blockStorage = RenderBlockStorage(-1, 1)

    /**
     * The list box selection index, used as an ordinal into TilingMode.values(); 0 selects
     * SINGLE_BLOCK.
     */
    private val tilingMode = ImInt(0)
    private var previousTilingMode = 0

    /**
     * Runs after the field initializers above, which updateBlockStorage reads, so the first
     * preview already has blocks.
     */
    init {
        updateBlockStorage()
    }

    override fun setupPreview(poseStack: PoseStack) {
        val tilingMode = getTilingMode()
        if (tilingMode == TilingMode.SINGLE_BLOCK) {
            super.setupPreview(poseStack)
        } else {
            // A 3x3 layout needs to fit the same preview area, so the parent's setup is replaced
            // by a factor of .35 on all three axes.
            poseStack.m_85841_(.35f, .35f, .35f)
        }
    }

    override fun addOptions(previewCallback: () -> Unit) {
        // The snapshot is taken before the list box can change the value, so a change made this
        // frame is detected. The storage is then rebuilt only on a change, not on every frame.
        previousTilingMode = tilingMode.get()
        ImGui.listBox("Tiling Mode", tilingMode, tilingModeNames)
        if (previousTilingMode != tilingMode.get()) {
            updateBlockStorage()
            previewCallback()
        }
    }

    override fun renderIntoGraph(
        poseStack: PoseStack,
        renderState: CCRenderState,
        source: MultiBufferSource,
        packedLight: Int,
    ) {
        // Rendering is skipped entirely when the holder of the random source is null.
        val random = client!!.f_91073_?.f_46441_ ?: return
        val blockModel = client!!.m_91289_().m_110910_(state)
        val renderTypes = blockModel.getRenderTypes(state, random, ModelData.EMPTY)

        val context = ConnectionContext.instance
        // Each block is rendered once per render type; for example, 2 render types in WALL mode
        // give 9 × 2 = 18 renderConnectedBlock calls.
        for (renderType in renderTypes) {
            blockStorage.forAllBlocks { pos, posState ->
                poseStack.m_85836_()
                poseStack.m_85837_(pos.m_123341_().toDouble(), pos.m_123342_().toDouble(), pos.m_123343_().toDouble())

                renderState.reset()
                renderState.brightness = packedLight
                renderState.overlay = OverlayTexture.f_118083_
                renderState.bind(renderType, source, poseStack)
                // Lighting is located against the storage, so neighbours in the tiled layout
                // affect the light values.
                renderState.lightMatrix.locate(blockStorage, pos)
                // The context is a single shared instance, so it must be reset and updated for
                // every block to stop connections leaking from the previous block.
                context.reset()
                context.update(blockStorage, pos, renderType)

                ConnectedTextureBlockRenderer.renderConnectedBlock(
                    context,
                    posState,
                    pos,
                    blockStorage,
                    renderState,
                    Transformations.identityMatrix,
                    random,
                    renderType
                )

                poseStack.m_85849_()
            }
        }
    }

    private fun updateBlockStorage() {
        // Clearing first matters when switching to a smaller layout; for example, WALL to
        // SINGLE_BLOCK must leave one block, not nine.
        blockStorage.clear()
        getTilingMode().generator(this, blockStorage)
    }

    /**
     * Valid only because the list box entries are built from values() in the same order.
     */
    private fun getTilingMode(): TilingMode = TilingMode.values()[tilingMode.get()]

    private enum class TilingMode(val friendlyName: String, val generator: (ConnectedBlockCapture, RenderBlockStorage) -> Unit) {
        SINGLE_BLOCK("Single Block", ::setupSingleBlock),
        WALL("Wall", ::setupWall),
        RING("Ring", ::setupRing);
    }

    companion object {
        private val tilingModeNames = TilingMode.values().map { it.friendlyName }.toTypedArray()

        internal fun setupSingleBlock(capture: ConnectedBlockCapture, storage: RenderBlockStorage) {
            storage.setBlockState(BlockPos.f_121853_, capture.state)
        }

        internal fun setupWall(capture: ConnectedBlockCapture, storage: RenderBlockStorage) {
            val pos = BlockPos.MutableBlockPos()
            // Fills all 9 cells of a 3x3 grid in the z = 0 plane, reusing one mutable position.
            for (y in -1..1) {
                for (x in -1..1) {
                    pos.m_122178_(x, y, 0)
                    storage.setBlockState(pos, capture.state)
                }
            }
        }

        /**
         * Same 3x3 grid as WALL minus the centre, giving 8 blocks that each have an empty
         * neighbour on their inner side.
         */
        internal fun setupRing(capture: ConnectedBlockCapture, storage: RenderBlockStorage) {
            val pos = BlockPos.MutableBlockPos()
            for (y in -1..1) {
                for (x in -1..1) {
                    // Leave the center empty
                    if (x == 0 && y == 0) {
                        continue
                    }
                    pos.m_122178_(x, y, 0)
                    storage.setBlockState(pos, capture.state)
                }
            }
        }
    }
}
