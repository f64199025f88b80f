/*
 * Draws an ImGui panel for inspecting a VoxelDoc capture, and renders that capture into a square
 * offscreen target that the panel shows as an image. Two Forge listeners registered at
 * construction do the per-frame work: the client tick advances a spin angle, and the pre-render
 * event draws the capture into the target using the current projection, rotation, scale and
 * background. render, called with the partial tick, builds the windows and lets sliders write into
 * arrays that the listeners read. It also sizes the target before the image is drawn. The render
 * event draws nothing until the panel has sized the target once and the main window is open, so
 * render must run before any preview appears.
 */
package io.karma.scaffold.client.voxeldoc

import codechicken.lib.math.MathHelper

import com.mojang.blaze3d.pipeline.RenderCall
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.BufferBuilder
import com.mojang.math.Matrix4f
import com.mojang.math.Quaternion

import imgui.ImGui
import imgui.flag.ImGuiTreeNodeFlags
import imgui.flag.ImGuiWindowFlags
import imgui.type.ImBoolean

import io.karma.scaffold.client.client
import io.karma.scaffold.client.event.GameRenderEvent
import io.karma.scaffold.client.executor
import io.karma.scaffold.client.render.RenderTarget
import io.karma.scaffold.client.showFileOpenDialog
import io.karma.scaffold.client.showFileSaveDialog

import java.nio.file.Files
import java.util.concurrent.TimeUnit

import javax.imageio.ImageIO

import kotlin.math.min

import net.minecraft.client.renderer.LightTexture
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.TickEvent

import org.lwjgl.opengl.GL11

@OnlyIn(Dist.CLIENT)
class VoxelDocWidget {
    /**
     * When set, the main window auto-resizes and the preview and tree move into separate windows;
     * otherwise the main window has a fixed size and holds everything.
     */
    private val advancedView = ImBoolean(false)
    /**
     * Offscreen target drawn into by onRenderGamePre and shown by renderPreview; its side is
     * previewSize, and the PNG export reads it back.
     */
    internal val previewTarget = RenderTarget(true)
    private val previewBuffer = BufferBuilder(256)
    private val previewBufferCache = HashMap<RenderType, BufferBuilder>()
    /**
     * The capture renders through this source, backed by the per-type cache map and the shared
     * fallback buffer; onRenderGamePre finishes it after each draw.
     */
    private val previewBufferSource = MultiBufferSource.m_109900_(previewBufferCache, previewBuffer)
    /**
     * Stays false until updatePreviewSizeIfNeeded first sizes the target, and the render event
     * skips drawing before that.
     */
    private var isPreviewInitialized = false
    private var previewSize = 0
    private var previousPreviewSize = 0
    private val spinPreview = ImBoolean(true)
    private val showPreviewBackground = ImBoolean(true)
    private val invertPreviewBackground = ImBoolean(false)
    /**
     * Single-element arrays so ImGui sliders can write back through them; the angles are in
     * degrees, 0 to 360.
     */
    private val previewRotationX = floatArrayOf(20.0F)
    private val previewRotationY = floatArrayOf(0.0F)
    private val previewRotationZ = floatArrayOf(0.0F)
    private val previewScale = floatArrayOf(0.8F)
    private val spinSpeed = floatArrayOf(1.0F)
    private val perspectiveFOV = floatArrayOf(30.0F)
    /**
     * These start at 0 while the sliders start at 15, so the first updateGraphIfNeeded call always
     * rebuilds the graph.
     */
    private var previousBlockLightLevel = 0
    private var previousSkyLightLevel = 0
    private val blockLightLevel = intArrayOf(15)
    private val skyLightLevel = intArrayOf(15)
    private val perspectiveProjection = ImBoolean(true)

    /**
     * Set each frame from whether the VoxelDoc window is hovered.
     */
    internal var redirectInput = false
    /**
     * Tick-rate angle pair; render interpolates between the two with the partial tick so the spin
     * is smooth between ticks.
     */
    private var previousRotationTime = 0.0F
    private var rotationTime = 0.0F
    /**
     * Result of the last ImGui.begin for the main window; the render event draws only while it is
     * true.
     */
    private var isExpanded = false
    internal var isVisible = true
        private set

    init {
        MinecraftForge.EVENT_BUS.addListener(this::onRenderGamePre)
        MinecraftForge.EVENT_BUS.addListener(this::onClientTick)
    }

    /**
     * Advances the spin angle once per tick, only in the start phase and only when a capture, a
     * level and a visible panel exist. With speed 1.0 and a previous angle of 359.5, the new angle
     * is min(360, 360.5) = 360. On the next tick the previous angle is 360, which is not below
     * 360, so the angle restarts at 0.
     */
    private fun onClientTick(event: TickEvent.ClientTickEvent) {
        if (VoxelDoc.capture == null || !isVisible) {
            return
        }
        val client = client!!
        if (client.f_91073_ == null || event.phase != TickEvent.Phase.START) {
            return
        }
        previousRotationTime = rotationTime
        rotationTime =
            if (previousRotationTime < 360) Math.min(360F, previousRotationTime + spinSpeed[0]) else 0F
    }

    private fun onRenderGamePre(event: GameRenderEvent.Pre) {
        if (!VoxelDoc.hasCapture() || !isPreviewInitialized || !isVisible || !isExpanded) {
            return
        }
        val client = client!!
        if (client.f_91073_ == null) {
            return
        }

        previewTarget.use()

        // Perspective uses the FOV slider in degrees, an aspect of 1 to match the square target,
        // and near and far planes of 0.001 and 10; the other branch builds an orthographic matrix
        // from the bounds 0 to 1.
        val projection = if (perspectiveProjection.get()) Matrix4f.m_27625_(
            perspectiveFOV[0].toDouble(),
            1F,
            0.001F,
            10F
        ) else Matrix4f.m_162203_(
            0F,
            1F,
            0F,
            1F,
            -3000F,
            3000F
        )
        RenderSystem.m_157425_(projection)

        val stack = RenderSystem.m_157191_()
        stack.m_85836_()
        stack.m_166856_()
        if (perspectiveProjection.get()) {
            // Only perspective needs this shift, which centres the unit cube on the view axis and
            // pushes it 2.5 units back inside the 0.001 to 10 depth range.
            stack.m_85837_(-0.5, -0.5, -2.5)
        }
        // Degrees to radians
        val rotX = (previewRotationX[0] * 0.017453292519943).toFloat()
        val rotY = (previewRotationY[0] * 0.017453292519943).toFloat()
        val rotZ = (previewRotationZ[0] * 0.017453292519943).toFloat()
        val scale = previewScale[0]

        // Translating to (0.5, 0.5, 0.5), rotating and scaling, then translating back makes the
        // unit cube turn and shrink about its centre rather than its corner.
        stack.m_85837_(0.5, 0.5, 0.5)
        if (perspectiveProjection.get()) {
            // The X and Z angles are negated here, paired with the Y flip in the scale below.
            stack.m_85845_(Quaternion.m_175228_(-rotX, rotY, -rotZ))
            stack.m_85841_(
                scale,
                -scale,
                scale
            ) // The perspective projection needs the Y axis flipped.
        } else {
            stack.m_85845_(Quaternion.m_175228_(rotX, rotY, rotZ))
            stack.m_85841_(scale, scale, scale)
        }
        stack.m_85837_(-0.5, -0.5, -0.5)

        RenderSystem.m_157182_()

        // With no background the clear is fully transparent black; Invert swaps the opaque black
        // for a light grey of 0.7.
        val color = when {
            !showPreviewBackground.get() -> noPreviewBackground
            invertPreviewBackground.get() -> lightPreviewBackground
            else -> darkPreviewBackground
        }
        GL11.glClearColor(color[0], color[1], color[2], color[3])
        GL11.glClearDepth(1.0)
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT or GL11.GL_DEPTH_BUFFER_BIT)
        // Winding is set to clockwise for the capture's geometry and restored to counter-clockwise
        // at the end of this method.
        GL11.glFrontFace(GL11.GL_CW)
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F)
        RenderSystem.m_69478_()

        VoxelDoc.capture!!.render(stack, previewBufferSource)
        // Finished before the pose is popped and the target released, so the queued geometry uses
        // this transform and lands in the target.
        previewBufferSource.m_109911_()

        stack.m_85849_()

        previewTarget.release()

        RenderSystem.m_157182_()
        GL11.glFrontFace(GL11.GL_CCW)
    }

    /**
     * Builds the UI once per frame. The main window is pinned at (10, 10). In docked mode its size
     * is set before begin to the window width shifted right by two and the height minus 20; for
     * example, 1920 by 1080 gives 480 by 1060. Whatever begin returns, end is called exactly once
     * on every path.
     */
    internal fun render(partialTick: Float) {
        val floating = advancedView.get()
        val flags = if (floating) (
                ImGuiWindowFlags.NoMove or
                        ImGuiWindowFlags.AlwaysAutoResize) else (
                ImGuiWindowFlags.NoResize or
                        ImGuiWindowFlags.NoMove)
        if (!floating) {
            val client = client!!
            ImGui.setNextWindowSize(
                (client.m_91268_().m_85441_() shr 2).toFloat(), (client.m_91268_().m_85442_() - 20).toFloat()
            )
        }
        ImGui.setNextWindowPos(10F, 10F)
        isExpanded = ImGui.begin("VoxelDoc", flags)
        redirectInput = ImGui.isWindowHovered()
        if (!isExpanded) {
            ImGui.end()
            return
        }
        ImGui.checkbox("Floating Mode", advancedView)
        // While spinning, the Y slider value is overwritten each frame with the interpolated tick
        // angle, so manual Y changes do not stick.
        if (spinPreview.get()) {
            previewRotationY[0] = MathHelper.approachLinear(previousRotationTime, rotationTime, partialTick)
        }
        // File dialogs run on the executor, off the thread building this UI; an empty selection or
        // a null path ends the task without action.
        if (ImGui.button("Import")) {
            executor.submit(Runnable {
                val result = showFileOpenDialog(
                    "Import Capture", "VDOC Files", false, "*.vdoc"
                )
                if (result.isEmpty()) {
                    return@Runnable
                }
                VoxelDoc.importCapture(result[0])
            })
        }
        // Runs before the buttons, so a lighting change from the previous frame's sliders rebuilds
        // the graph here.
        if (VoxelDoc.hasCapture()) {
            updateGraphIfNeeded()
            ImGui.sameLine()
            if (ImGui.button("Discard")) {
                VoxelDoc.clearCapture()
            }
            ImGui.sameLine()
            if (ImGui.button("Export")) {
                executor.submit(Runnable {
                    val path = showFileSaveDialog(
                        "Export Capture", "VDOC Files", "*.vdoc"
                    )
                    if (path == null) {
                        return@Runnable
                    }
                    VoxelDoc.exportCapture(path)
                })
            }
            ImGui.sameLine()
            // Rebuilds unconditionally with the current light, holding the same VoxelDoc lock as
            // the tree walk and updateGraphIfNeeded.
            if (ImGui.button("Recapture")) {
                synchronized(VoxelDoc) {
                    VoxelDoc.capture!!.buildGraph(packedPreviewLight)
                }
            }
            ImGui.sameLine()
            // The save dialog runs on the executor, then the write is queued with RenderSystem as
            // a render call.
            if (ImGui.button("Export PNG")) {
                executor.submit(Runnable {
                    val path = showFileSaveDialog(
                        "Export Image", "PNG Files", "*.png"
                    )
                    if (path == null) {
                        return@Runnable
                    }
                    // The image has to be read back on the render thread
                    RenderSystem.m_69879_(
                        RenderCall {
                            Files.newOutputStream(path).use {
                                ImageIO.write(previewTarget.captureImage(), "PNG", it)
                            }
                        }
                    )
                })
            }
            // Floating mode splits the preview and tree into their own windows, each with its own
            // begin and end pair.
            if (floating) {
                if (ImGui.begin("Preview")) {
                    // Called inside this window, so that window's content region decides the
                    // preview side.
                    updatePreviewSizeIfNeeded()
                    if (ImGui.collapsingHeader("Capture Info", ImGuiTreeNodeFlags.DefaultOpen)) {
                        renderCaptureInfo()
                    }
                    if (ImGui.collapsingHeader("Preview", ImGuiTreeNodeFlags.DefaultOpen)) {
                        renderPreview(previewTarget.texture)
                    }
                    if (ImGui.collapsingHeader("Settings")) {
                        renderPreviewSettings()
                    }
                }
                // end is called whether or not the window is open.
                ImGui.end()
                if (ImGui.begin("Tree")) {
                    val graph = VoxelDoc.capture!!.graph
                    synchronized(VoxelDoc) {
                        graph.addToTree()
                    }
                }
                ImGui.end()
            } else {
                updatePreviewSizeIfNeeded()
                if (ImGui.collapsingHeader("Capture Info", ImGuiTreeNodeFlags.DefaultOpen)) {
                    renderCaptureInfo()
                }
                if (ImGui.collapsingHeader("Preview", ImGuiTreeNodeFlags.DefaultOpen)) {
                    renderPreview(previewTarget.texture)
                }
                if (ImGui.collapsingHeader("Settings")) {
                    renderPreviewSettings()
                }
                val graph = VoxelDoc.capture!!.graph
                synchronized(VoxelDoc) {
                    graph.addToTree()
                }
            }
        }
        ImGui.end()
    }

    /**
     * Sliders write straight into the arrays read by the render event and the tick handler. Light
     * levels range from 1 to 15 and take effect through updateGraphIfNeeded on the next frame.
     */
    private fun renderPreviewSettings() {
        if (ImGui.treeNodeEx("Lighting", ImGuiTreeNodeFlags.DefaultOpen)) {
            ImGui.sliderInt("Block Light", blockLightLevel, 1, 15)
            ImGui.sliderInt("Sky Light", skyLightLevel, 1, 15)
            ImGui.treePop()
        }
        if (ImGui.treeNodeEx("Projection", ImGuiTreeNodeFlags.DefaultOpen)) {
            ImGui.checkbox("Perspective", perspectiveProjection)
            if (perspectiveProjection.get()) {
                ImGui.sliderFloat("FOV", perspectiveFOV, 20F, 70F)
            }
            ImGui.sliderFloat("Scale", previewScale, 0F, 1F)
            if (ImGui.treeNodeEx("Rotation", ImGuiTreeNodeFlags.DefaultOpen)) {
                ImGui.sliderFloat("X", previewRotationX, 0F, 360F)
                ImGui.sliderFloat("Y", previewRotationY, 0F, 360F)
                ImGui.sliderFloat("Z", previewRotationZ, 0F, 360F)
                ImGui.checkbox("Spin", spinPreview)
                ImGui.sliderFloat("Spin Speed", spinSpeed, 0.1F, 2F)
                ImGui.treePop()
            }
            ImGui.treePop()
        }
        if (ImGui.treeNodeEx("Background", ImGuiTreeNodeFlags.DefaultOpen)) {
            ImGui.checkbox("Show", showPreviewBackground)
            ImGui.checkbox("Invert", invertPreviewBackground)
            ImGui.treePop()
        }
    }

    /**
     * The image is square, with side previewSize, matching the target size set by
     * updatePreviewSizeIfNeeded.
     */
    private fun renderPreview(texture: Int, title: String = "Preview") {
        ImGui.text(title)
        ImGui.image(texture, previewSize.toFloat(), previewSize.toFloat())
    }

    /**
     * A null capture leaves the table with headers only. Render Time converts start and end to
     * milliseconds separately, truncating each, and shows raw stats.time beside them; for example,
     * 1,500,000 ns and 3,900,000 ns become 1 ms and 3 ms, giving 2 ms.
     */
    private fun renderCaptureInfo() {
        ImGui.text("Information")
        // endTable is reached only when beginTable returned true, as ImGui requires.
        if (!ImGui.beginTable("info", 2)) {
            return
        }
        ImGui.tableSetupColumn(
            "Property", 136, 0.25F
        )
        ImGui.tableSetupColumn("Value", 136, 0.75F)
        ImGui.tableHeadersRow()
        synchronized(VoxelDoc) {
            val capture = VoxelDoc.capture
            if (capture != null) {
                addTableProperties("Type", capture.type.friendlyName)
                addTableProperties("Name", capture.title)
                addTableProperties("ID", capture.uuid.toString())
                val start = TimeUnit.MILLISECONDS.convert(
                    capture.stats.renderStart, TimeUnit.NANOSECONDS
                )
                val end = TimeUnit.MILLISECONDS.convert(
                    capture.stats.renderEnd, TimeUnit.NANOSECONDS
                )
                addTableProperties(
                    "Render Time", "${end - start}ms (${capture.stats.time}ns)"
                )
                addTableProperties("Vertices", "${capture.stats.vertexCount}")
                addTableProperties("Primitives", "${capture.stats.primitiveCount}")
                addTableProperties("Batches", "${capture.stats.batchCount}")
            }
        }
        ImGui.endTable()
    }

    /**
     * Packs the two slider levels with LightTexture's packing; every graph rebuild here uses this
     * value.
     */
    internal val packedPreviewLight
        get() = LightTexture.m_109885_(blockLightLevel[0], skyLightLevel[0])

    /**
     * Rebuilds only when either level differs from the last handled pair. The pair is stored after
     * the attempt, so a null capture still marks the levels as handled.
     */
    private fun updateGraphIfNeeded() {
        if (previousBlockLightLevel == blockLightLevel[0] && previousSkyLightLevel == skyLightLevel[0]) {
            return
        }
        synchronized(VoxelDoc) {
            VoxelDoc.capture?.buildGraph(packedPreviewLight)
        }
        previousBlockLightLevel = blockLightLevel[0]
        previousSkyLightLevel = skyLightLevel[0]
    }

    /**
     * The side is the smaller of the available width and height, truncated; for example, 300.7 by
     * 512 gives 300. The target is resized and logged only on first use or when that side changes
     * between calls.
     */
    private fun updatePreviewSizeIfNeeded() {
        previousPreviewSize = previewSize
        previewSize = min(ImGui.getContentRegionAvailX(), ImGui.getContentRegionAvailY()).toInt()
        if (!isPreviewInitialized || previewSize != previousPreviewSize) {
            previewTarget.update(previewSize, previewSize)
            VoxelDoc.logger.info("Resized preview render target to ${previewSize}x$previewSize")
            isPreviewInitialized = true
        }
    }

    /**
     * Hiding stops both the tick spin and the preview rendering, since each listener checks
     * isVisible.
     */
    internal fun toggleVisibility() {
        isVisible = !isVisible
    }

    companion object {
        private val lightPreviewBackground = floatArrayOf(0.7F, 0.7F, 0.7F, 1F)
        private val darkPreviewBackground = floatArrayOf(0F, 0F, 0F, 1F)
        private val noPreviewBackground = floatArrayOf(0F, 0F, 0F, 0F)

        /**
         * Each argument fills the next column of a new row, starting at column 0; callers pass one
         * value per table column.
         */
        internal fun addTableProperties(vararg values: String) {
            ImGui.tableNextRow()
            for (i in values.indices) {
                ImGui.tableSetColumnIndex(i)
                ImGui.text(values[i])
            }
        }
    }
}
