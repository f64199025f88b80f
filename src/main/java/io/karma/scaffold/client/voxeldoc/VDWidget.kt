/*
 * Draws the VoxelDoc ImGui window, renders the current capture into an offscreen square preview
 * target, and shows capture info, preview settings and the capture's tree. Two Forge listeners are
 * registered at construction: the client tick advances the spin angle, and the pre-game-render
 * hook draws the capture and optional view anchor into previewTarget. The hook only runs after
 * render() has sized the target through updatePreviewSizeIfNeeded and while the window is
 * expanded. The slider arrays and ImBoolean fields are shared between the ImGui widgets that edit
 * them and the render code that reads them. Access to VoxelDoc.capture is wrapped in
 * synchronized(VoxelDoc), since import and export run on ClientUtils.executor.
 */
package io.karma.scaffold.client.voxeldoc

import codechicken.lib.math.MathHelper
import codechicken.lib.render.CCRenderState
import com.mojang.blaze3d.pipeline.RenderCall
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.BufferBuilder
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Matrix4f
import com.mojang.math.Quaternion
import imgui.ImGui
import imgui.flag.ImGuiTreeNodeFlags
import imgui.flag.ImGuiWindowFlags
import imgui.type.ImBoolean
import io.karma.scaffold.client.ClientUtils
import io.karma.scaffold.client.event.GameRenderEvent
import io.karma.scaffold.client.render.RenderTarget
import io.karma.scaffold.common.internal.ScaffoldMod
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlin.math.min
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.LightTexture
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.TickEvent
import org.lwjgl.opengl.GL11.*

@OnlyIn(Dist.CLIENT)
class VDWidget {
    companion object {
        /**
         * Clear colours as RGBA: the light grey is used when the background is inverted, and the
         * zero-alpha one leaves the preview transparent when the background is hidden.
         */
        private val lightPreviewBackground = floatArrayOf(0.7f, 0.7f, 0.7f, 1f)
        private val darkPreviewBackground = floatArrayOf(0f, 0f, 0f, 1f)
        private val noPreviewBackground = floatArrayOf(0f, 0f, 0f, 0f)

        /**
         * Fills one table row, putting the n-th value in column n, so it should get no more values
         * than the table has columns (two in renderCaptureInfo).
         */
        internal fun addTableProperties(vararg values: String) {
            ImGui.tableNextRow()
            values.forEachIndexed { index, value ->
                ImGui.tableSetColumnIndex(index)
                ImGui.text(value)
            }
        }
    }

    // Invoked in renderViewAnchor to get the model it renders.
    private val anchorModel = ScaffoldMod.modelLoader.registerModel("models/view_anchor")
    private val floatingMode = ImBoolean(false)
    // Its texture is shown through ImGui.image and read back for PNG export.
    @JvmField
    internal val previewTarget = RenderTarget(true)
    private val previewBuffer = BufferBuilder(256)
    private val previewBufferCache: MutableMap<RenderType, BufferBuilder> = hashMapOf()
    // Both builders feed this source; each draw path below ends with m_109911_ on it, as the
    // existing "Flush the bufferSource" note says.
    private val previewBufferSource = MultiBufferSource.m_109900_(previewBufferCache, previewBuffer)
    private var isPreviewInitialized = false
    private var previewSize = 0
    private var previousPreviewSize = 0
    private val showPreviewAnchor = ImBoolean(true)
    private val spinPreview = ImBoolean(true)
    private val showPreviewBackground = ImBoolean(true)
    private val invertPreviewBackground = ImBoolean(false)
    // Single-element arrays because ImGui sliders write the edited value back into index 0.
    private val previewTranslationX = floatArrayOf(0f)
    private val previewTranslationY = floatArrayOf(0f)
    private val previewTranslationZ = floatArrayOf(-1f)
    private val previewRotationX = floatArrayOf(20f)
    private val previewRotationY = floatArrayOf(0f)
    private val previewRotationZ = floatArrayOf(0f)
    private val previewScale = floatArrayOf(1f)
    private val spinSpeed = floatArrayOf(1f)
    private val perspectiveFOV = floatArrayOf(30f)
    // Start at 0 while the sliders start at 15 and cannot go below 1, so the first
    // updateGraphIfNeeded call always rebuilds the graph.
    private var previousBlockLightLevel = 0
    private var previousSkyLightLevel = 0
    private val blockLightLevel = intArrayOf(15)
    private val skyLightLevel = intArrayOf(15)
    private val perspectiveProjection = ImBoolean(true)
    // Set each frame from whether the main window is hovered; read outside this class.
    internal var redirectInput = false
    private var previousRotationTime = 0f
    private var rotationTime = 0f
    // Mirrors the result of ImGui.begin for the main window and gates onRenderGamePre, so nothing
    // is drawn into the target while the window is collapsed.
    private var isExpanded = false

    internal var isVisible = true
        private set

    init {
        MinecraftForge.EVENT_BUS.addListener(::onRenderGamePre)
        MinecraftForge.EVENT_BUS.addListener(::onClientTick)
    }

    // Advances the spin angle once per tick, in the START phase only, keeping the prior value so
    // render() can interpolate between the two.
    private fun onClientTick(event: TickEvent.ClientTickEvent) {
        if (VoxelDoc.capture == null || !isVisible || Minecraft.m_91087_().f_91073_ == null)
            return

        if (event.phase == TickEvent.Phase.START) {
            previousRotationTime = rotationTime
            val rotation = previousRotationTime + spinSpeed[0]
            // Clamps to 360 and then wraps on the next tick: at speed 1 a previous of 359.5 gives
            // 360, and the tick after that sees 360, which is not below 360, and resets to 0.
            rotationTime = if (previousRotationTime < 360f) min(360f, rotation) else 0f
        }
    }

    private fun onRenderGamePre(event: GameRenderEvent.Pre) {
        // Requires a capture, a sized target, a visible and expanded window, and a loaded level
        // (f_91073_ non-null).
        if (!VoxelDoc.hasCapture() || !isPreviewInitialized || !isVisible || !isExpanded || Minecraft.m_91087_().f_91073_ == null) return
        previewTarget.use()
        // Hidden background wins over invert; the default (shown, not inverted) clears to opaque
        // black.
        val bg = when {
            !showPreviewBackground.get() -> noPreviewBackground
            invertPreviewBackground.get() -> lightPreviewBackground
            else -> darkPreviewBackground
        }
        glClearColor(bg[0], bg[1], bg[2], bg[3])
        glClearDepth(1.0)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        // Clockwise front faces are set for both preview draws; the GL default of
        // counter-clockwise is restored at the end so the rest of the frame keeps its usual
        // winding.
        glFrontFace(GL_CW)
        val poseStack = RenderSystem.m_157191_()
        renderPreviewGraph(poseStack)
        if (showPreviewAnchor.get()) {
            renderViewAnchor(poseStack)
        }
        previewTarget.release()
        RenderSystem.m_157182_()
        glFrontFace(GL_CCW)
    }

    // Builds the projection and model transform from the settings, lets the capture adjust the
    // transform, then draws it into previewBufferSource and flushes.
    private fun renderPreviewGraph(poseStack: PoseStack) {
        val projectionMatrix = when {
            // Aspect ratio is 1 because the target is always square (previewSize by previewSize).
            perspectiveProjection.get() -> Matrix4f.m_27625_(
                perspectiveFOV[0],
                1f,
                0.001f,
                10f
            )
            else -> Matrix4f.m_162203_(0f, 1f, 0f, 1f, -3000f, 3000f)
        }
        RenderSystem.m_157425_(projectionMatrix)
        poseStack.m_85836_()
        poseStack.m_166856_()

        // Perspective only: moves the scene back so it lies in front of the camera, inside the
        // 0.001..10 clip range.
        if (perspectiveProjection.get()) poseStack.m_85837_(-.5, -.5, -2.5)

        // > Convert values to radians

        val rx = (previewRotationX[0] * 0.017453292519943).toFloat()
        // Degrees times pi/180, so the default X rotation of 20° becomes about 0.349 rad.
        val ry = (previewRotationY[0] * 0.017453292519943).toFloat()
        val rz = (previewRotationZ[0] * 0.017453292519943).toFloat()

        // > Translate to center

        poseStack.m_85837_(.5, .5, .5)

        // > User-defined transformations

        poseStack.m_85837_(
            previewTranslationX[0].toDouble(),
            previewTranslationY[0].toDouble(),
            previewTranslationZ[0].toDouble(),
        )

        // Perspective flips the X and Z rotation signs and negates Y scale; orthographic scales
        // everything by 0.625 of the slider, so a slider value of 1 gives 0.625.
        if (perspectiveProjection.get()) {
            val scale = previewScale[0]
            poseStack.m_85845_(Quaternion.m_175228_(-rx, ry, -rz))
            poseStack.m_85841_(scale, -scale, scale)
        } else {
            val scale = previewScale[0] * 0.625f
            poseStack.m_85845_(Quaternion.m_175228_(rx, ry, rz))
            poseStack.m_85841_(scale, scale, scale)
        }

        // Capture is shared with executor threads, so each access takes the VoxelDoc lock; the
        // lock is released between setup and drawing.
        synchronized(VoxelDoc) {
            VoxelDoc.capture!!.setupPreview(poseStack)
        }
        // Undoes the earlier +0.5 centring so the capture's own coordinates are drawn around the
        // pivot.
        poseStack.m_85837_(-.5, -.5, -.5)
        RenderSystem.m_157182_()
        synchronized(VoxelDoc) {
            VoxelDoc.capture!!.render(poseStack, previewBufferSource)
        }
        previewBufferSource.m_109911_()
        poseStack.m_85849_()
    }

    // Draws the small anchor model in orthographic space with the same rotation as the preview, so
    // it shows the current orientation.
    private fun renderViewAnchor(poseStack: PoseStack) {
        RenderSystem.m_157425_(Matrix4f.m_162203_(0f, 1f, 0f, 1f, -3000f, 3000f))
        poseStack.m_85836_()
        poseStack.m_166856_()

        val x = -.375
        val y = -.375
        val z = 0.0
        poseStack.m_85837_(x, y, z)
        // Net offset is 0.125 on X and Y after the -0.375 shift, keeping the anchor near a corner
        // of the 0..1 view.
        poseStack.m_85837_(0.5, 0.5, .5)

        // Uses the raw rotation with no sign flips, matching the orthographic preview path; Y
        // includes the spin because render() writes the spin angle into previewRotationY.
        val rx = (previewRotationX[0] * 0.017453292519943).toFloat()
        val ry = (previewRotationY[0] * 0.017453292519943).toFloat()
        val rz = (previewRotationZ[0] * 0.017453292519943).toFloat()
        poseStack.m_85845_(Quaternion.m_175228_(rx, ry, rz))
        // One eighth of the preview size; the following -0.5 shift centres the model on its pivot
        // at that scale.
        poseStack.m_85841_(0.125f, 0.125f, 0.125f)

        poseStack.m_85837_(-0.5, -0.5, -0.5)
        RenderSystem.m_157182_()

        val ccRenderState = CCRenderState.instance()
        ccRenderState.reset()
        ccRenderState.bind(RenderType.m_110451_(), previewBufferSource)
        ccRenderState.brightness = 0xF000F00
        ccRenderState.overlay = OverlayTexture.f_118083_

        anchorModel().render(ccRenderState, RenderType.m_110451_(), 0xF000F00)
        previewBufferSource.m_109911_() // Flush the bufferSource
        poseStack.m_85849_()
    }

    // Called once per frame; lays out the main window and, in floating mode, separate Preview and
    // Tree windows.
    internal fun render(partialTick: Float) {
        val advancedView = floatingMode.get()
        val windowFlags = when (advancedView) {
            false -> {
                val window = Minecraft.m_91087_().m_91268_()
                // Docked mode: a quarter of the game window's width and its height minus 20, so a
                // 1920x1080 window gives 480x1060 at position (10,10).
                ImGui.setNextWindowSize((window.m_85441_() shr 2).toFloat(), (window.m_85442_() - 20).toFloat())
                ImGuiWindowFlags.NoResize or ImGuiWindowFlags.NoMove
            }
            true -> ImGuiWindowFlags.AlwaysAutoResize or ImGuiWindowFlags.NoMove
        }
        ImGui.setNextWindowPos(10f, 10f)
        isExpanded = ImGui.begin("VoxelDoc", windowFlags)
        redirectInput = ImGui.isWindowHovered()

        if (isExpanded) {
            ImGui.checkbox("Floating Mode", floatingMode)
            ImGui.separator()

            if (spinPreview.get()) {
                // While spinning, the Y rotation slider is overwritten every frame with the spin
                // angle from approachLinear on the last two tick values and partialTick.
                previewRotationY[0] = MathHelper.approachLinear(previousRotationTime, rotationTime, partialTick)
            }

            if (ImGui.button("Import")) {
                // File dialogs run on the executor so they do not block the render thread; only
                // the first selected file is imported.
                ClientUtils.executor.submit(Runnable {
                    val files = ClientUtils.showFileOpenDialog(
                        "Import Capture",
                        "VDOC Files",
                        false,
                        "*.vdoc"
                    )
                    if (files.isNotEmpty()) {
                        VoxelDoc.importCapture(files[0])
                    }
                })
            }

            if (VoxelDoc.hasCapture()) {
                // Checks the light sliders before the rest of the UI so a change rebuilds the
                // graph in the same frame.
                updateGraphIfNeeded()

                ImGui.sameLine()

                if (ImGui.button("Discard")) {
                    VoxelDoc.clearCapture()
                }

                ImGui.sameLine()

                if (ImGui.button("Export")) {
                    ClientUtils.executor.submit(Runnable {
                        val file = ClientUtils.showFileSaveDialog("Export Capture", "VDOC Files", "*.vdoc")
                        if (file != null)
                            VoxelDoc.exportCapture(file)
                    })
                }

                ImGui.sameLine()

                if (ImGui.button("Recapture")) {
                    VoxelDoc.rebuildGraph()
                }

                ImGui.sameLine()

                if (ImGui.button("Export PNG")) {
                    ClientUtils.executor.submit(Runnable {
                        val file =
                            ClientUtils.showFileSaveDialog("Export Image", "PNG Files", "*.png")
                        if (file != null) {
                            // The dialog runs on the executor, but the image capture is queued as
                            // a RenderCall so that reading the target happens through the render
                            // system.
                            RenderSystem.m_69879_(RenderCall {
                                Files.newOutputStream(file).use {
                                    ImageIO.write(previewTarget.captureImage(), "PNG", it)
                                }
                            })
                        }
                    })
                }

                if (advancedView) {
                    // ImGui needs end() after every begin() whatever it returns, so end() follows
                    // each window even when it is collapsed.
                    if (ImGui.begin("Preview")) {
                        updatePreviewSizeIfNeeded()
                        if (ImGui.collapsingHeader("Capture Info", ImGuiTreeNodeFlags.DefaultOpen))
                            renderCaptureInfo()
                        if (ImGui.collapsingHeader("Preview", ImGuiTreeNodeFlags.DefaultOpen))
                            renderPreview(previewTarget.texture)
                        if (ImGui.collapsingHeader("Settings"))
                            renderPreviewSettings()
                    }
                    ImGui.end()
                    if (ImGui.begin("Tree")) {
                        val graph = VoxelDoc.capture!!.graph
                        // Tree building reads the capture graph, so it holds the VoxelDoc lock
                        // like the other capture accesses.
                        synchronized(VoxelDoc) { graph.addToTree() }
                    }
                    ImGui.end()
                } else {
                    // Docked mode shows the same sections inline in the main window instead of in
                    // separate windows.
                    updatePreviewSizeIfNeeded()
                    if (ImGui.collapsingHeader("Capture Info", ImGuiTreeNodeFlags.DefaultOpen))
                        renderCaptureInfo()
                    if (ImGui.collapsingHeader("Preview", ImGuiTreeNodeFlags.DefaultOpen))
                        renderPreview(previewTarget.texture)
                    if (ImGui.collapsingHeader("Settings"))
                        renderPreviewSettings()
                    val graph = VoxelDoc.capture!!.graph
                    synchronized(VoxelDoc) { graph.addToTree() }
                }
            }
        }
        ImGui.end()
    }

    private fun renderPreviewSettings() {
        ImGui.checkbox("Show Anchor", showPreviewAnchor)
        synchronized(VoxelDoc) {
            // Lets the capture add its own widgets, passing rebuildGraph as the callback; skipped
            // when there is no capture.
            VoxelDoc.capture?.addOptions(VoxelDoc::rebuildGraph)
        }
        if (ImGui.treeNodeEx("Lighting", ImGuiTreeNodeFlags.DefaultOpen))
        {
            // Lower bound of 1 keeps these away from the initial previous value of 0 used to
            // trigger the first rebuild.
            ImGui.sliderInt("Block Light", blockLightLevel, 1, 15)
            ImGui.sliderInt("Sky Light", skyLightLevel, 1, 15)
            ImGui.treePop()
        }
        if (ImGui.treeNodeEx("Projection", ImGuiTreeNodeFlags.DefaultOpen))
        {
            ImGui.checkbox("Perspective", perspectiveProjection)
            if (perspectiveProjection.get()) {
                ImGui.sliderFloat("FOV", perspectiveFOV, 20f, 70f)
            }
            ImGui.sliderFloat("Scale", previewScale, 0f, 1f)

            if (ImGui.treeNodeEx("Translation", ImGuiTreeNodeFlags.DefaultOpen))
            {
                ImGui.sliderFloat("X", previewTranslationX, -2f, 2f)
                ImGui.sliderFloat("Y", previewTranslationY, -2f, 2f)
                // Z translation only matters in perspective, so its slider is hidden in
                // orthographic mode.
                if (perspectiveProjection.get()) {
                    ImGui.sliderFloat("Z", previewTranslationZ, -2f, 2f)
                }
                ImGui.treePop()
            }

            if (ImGui.treeNodeEx("Rotation", ImGuiTreeNodeFlags.DefaultOpen))
            {
                ImGui.sliderFloat("X", previewRotationX, 0f, 360f)
                // When Spin is on, edits here are overwritten on the next frame by the spin angle.
                ImGui.sliderFloat("Y", previewRotationY, 0f, 360f)
                ImGui.sliderFloat("Z", previewRotationZ, 0f, 360f)
                ImGui.checkbox("Spin", spinPreview)
                ImGui.sliderFloat("Spin Speed", spinSpeed, 0.1f, 2f)
                ImGui.treePop()
            }
            ImGui.treePop()
        }
        if (ImGui.treeNodeEx("Background", ImGuiTreeNodeFlags.DefaultOpen))
        {
            ImGui.checkbox("Show", showPreviewBackground)
            ImGui.checkbox("Invert", invertPreviewBackground)
            ImGui.treePop()
        }
    }

    private fun renderPreview(texture: Int, title: String = "Preview") {
        ImGui.text(title)
        // Uses the square side computed by updatePreviewSizeIfNeeded, so the image fills the
        // available region without stretching.
        val previewSize = previewSize.toFloat()
        ImGui.image(texture, previewSize, previewSize)
    }

    private fun renderCaptureInfo() {
        ImGui.text("Information")
        if (ImGui.beginTable("info", 2)) {
            ImGui.tableSetupColumn("Property", 136, 0.25f)
            ImGui.tableSetupColumn("Value", 136, 0.75f)
            ImGui.tableHeadersRow()

            synchronized(VoxelDoc) {
                VoxelDoc.capture?.let { capture ->
                    addTableProperties("Type", capture.type.friendlyName)
                    addTableProperties("Name", capture.title)
                    addTableProperties("ID", capture.uuid.toString())
                    // Start and end are nanosecond stamps converted to milliseconds, and the raw
                    // nanosecond time is shown next to them.
                    val startMS = TimeUnit.MILLISECONDS.convert(capture.stats.renderStart, TimeUnit.NANOSECONDS)
                    val endMS = TimeUnit.MILLISECONDS.convert(capture.stats.renderEnd, TimeUnit.NANOSECONDS)
                    addTableProperties(
                            "Render Time",
                            "${endMS - startMS}ms " +
                                    "(${capture.stats.time}ns)"
                    )
                    addTableProperties("Vertices", "${capture.stats.vertexCount}")
                    addTableProperties("Primitives", "${capture.stats.primitiveCount}")
                    addTableProperties("Batches", "${capture.stats.batchCount}")
                    addTableProperties("Size", "${capture.stats.totalSize} bytes")
                }
            }

            ImGui.endTable()
        }
    }

    // Packs the two slider light levels into one light value through LightTexture.
    internal val packedPreviewLight: Int
        get() = LightTexture.m_109885_(blockLightLevel[0], skyLightLevel[0])

    // Rebuilds the capture graph whenever either light slider changes, then records the new levels
    // so the rebuild happens only once per change.
    private fun updateGraphIfNeeded() {
        if (previousBlockLightLevel != blockLightLevel[0] ||
            previousSkyLightLevel != skyLightLevel[0]
        ) {
            VoxelDoc.rebuildGraph()
            previousBlockLightLevel = blockLightLevel[0]
            previousSkyLightLevel = skyLightLevel[0]
        }
    }

    // Sizes the preview to the largest square that fits the remaining region, e.g. 300 wide by 500
    // high gives 300x300.
    private fun updatePreviewSizeIfNeeded() {
        previousPreviewSize = previewSize
        previewSize = min(ImGui.getContentRegionAvailX(), ImGui.getContentRegionAvailY()).toInt()
        // Reallocates the target only on the first call or when the side length changes, which
        // also marks the target ready for onRenderGamePre.
        if (!isPreviewInitialized || previewSize != previousPreviewSize) {
            previewTarget.update(previewSize, previewSize)
            VoxelDoc.logger.info("Resized preview render target to ${previewSize}x$previewSize")
            isPreviewInitialized = true
        }
    }

    // Hiding also stops the tick spin and the preview render, since both check isVisible.
    internal fun toggleVisibility() {
        isVisible = !isVisible
    }
}
