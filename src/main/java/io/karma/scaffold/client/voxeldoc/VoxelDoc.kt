/*
 * A client-side debugger that makes render captures of items, blocks, block entities and entities
 * and shows them in an ImGui window. Each player tick records what the crosshair hits, and
 * container screens record the hovered stack. The I, B and E keys and the /voxeldoc client
 * commands both lead into capture(), which derives a CaptureType, captures, builds the graph and
 * stores the result. Each render tick applies any pending clear and, at the END phase, drives one
 * ImGui frame for the widget. init must run first, because its deferred block creates the ImGui
 * context, both backends and the widget that dispose later tears down.
 */
package io.karma.scaffold.client.voxeldoc

import codechicken.lib.internal.command.EntityTypeArgument
import codechicken.lib.util.ClientUtils
import com.fasterxml.jackson.databind.node.ObjectNode
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import imgui.ImGui
import imgui.gl3.ImGuiImplGl3
import imgui.glfw.ImGuiImplGlfw
import imgui.internal.ImGuiContext
import io.karma.scaffold.client.dispose.Disposable
import io.karma.scaffold.client.dispose.DispositionManager
import io.karma.scaffold.client.event.GameRenderEvent
import io.karma.scaffold.client.voxeldoc.capture.Capture
import io.karma.scaffold.client.voxeldoc.capture.CaptureType
import io.karma.scaffold.client.voxeldoc.capture.DeserializedCapture
import io.karma.scaffold.common.util.JsonUtils
import java.awt.Color
import java.nio.file.Files
import java.nio.file.Path
import net.minecraft.ChatFormatting
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.client.renderer.LightTexture
import net.minecraft.commands.Commands
import net.minecraft.commands.arguments.blocks.BlockStateArgument
import net.minecraft.commands.arguments.item.ItemArgument
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.Entity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.EntityHitResult
import net.minecraft.world.phys.HitResult
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.event.ContainerScreenEvent
import net.minecraftforge.client.event.InputEvent
import net.minecraftforge.client.event.RegisterClientCommandsEvent
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent
import net.minecraftforge.client.event.ScreenEvent
import net.minecraftforge.client.gui.overlay.ForgeGui
import net.minecraftforge.client.gui.overlay.IGuiOverlay
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.entity.player.ItemTooltipEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.event.level.LevelEvent
import org.apache.logging.log4j.LogManager
import org.lwjgl.glfw.GLFW
import thedarkcolour.kotlinforforge.KotlinModLoadingContext

/**
 * One instance is both the overlay registered above all others and the Disposable handed to
 * DispositionManager, so overlay drawing, input handling and teardown share the target and capture
 * fields below.
 */
@OnlyIn(Dist.CLIENT)
object VoxelDoc : IGuiOverlay, Disposable {
    /**
     * This one value is applied to all six rounding settings of the ImGui style in init.
     */
    private const val UI_ROUNDING = 3F
    private const val UI_OPACITY = 1F
    internal val logger = LogManager.getLogger("VoxelDoc")!!
    private lateinit var imGuiContext: ImGuiContext
    private lateinit var imGuiGLFWImpl: ImGuiImplGlfw
    private lateinit var imGuiGLImpl: ImGuiImplGl3
    lateinit var widget: VDWidget
        private set
    private var stackUnderMouse = ItemStack.f_41583_
    /**
     * These four target fields are cleared and refilled at the start of every player tick, so they
     * describe the crosshair as of the latest tick only.
     */
    private var targetBlockState: BlockState? = null
    private var targetBlockPos: BlockPos = BlockPos.f_121853_
    private var targetEntity: Entity? = null
    private var targetBlockEntity: BlockEntity? = null
    /**
     * Set by clearCapture and consumed in onRenderTick; capture() and importCapture reset it, so a
     * capture made after a clear request is not dropped by that request.
     */
    private var isClearRequested = false

    /**
     * This runs on the first access to the object, so disposal is registered before init is even
     * called.
     */
    init {
        DispositionManager.disposeOnClose(this)
    }

    /**
     * This is written only by capture(), importCapture and the pending-clear step in onRenderTick.
     */
    var capture: Capture? = null
        private set

    // The widget's light; its default levels (15, 15) while the widget does not exist.
    internal val packedPreviewLight
        get() = if (::widget.isInitialized) widget.packedPreviewLight else LightTexture.m_109885_(15, 15)

    /**
     * Block prompts take precedence and return early. With a font line height of 9, the y offset
     * starts at 10, so the lines land at y 21, 32 and 43. The entity prompt uses a fixed y of 10.
     */
    override fun render(gui: ForgeGui, poseStack: PoseStack, partialTick: Float, screenWidth: Int, screenHeight: Int) {
        poseStack.m_85836_()
        val blockState = targetBlockState
        if (blockState != null) {
            if (CaptureType.derive(blockState)?.isBlock == true) {
                var yOffset = 10

                fun nextY(): Int {
                    yOffset += gui.m_93082_().f_92710_ + 2
                    return yOffset
                }
                drawCentered(gui, screenWidth, poseStack, "Press 'I' to create an item render capture", nextY())
                drawCentered(gui, screenWidth, poseStack, "Press 'B' to create a block render capture", nextY())
                val blockEntity = targetBlockEntity
                if (blockEntity != null) {
                    // The block-entity prompt is only reached when the block itself qualified for
                    // a block capture.
                    if (CaptureType.derive(blockEntity)?.isBlockEntity == true)
                        drawCentered(
                            gui,
                            screenWidth,
                            poseStack,
                            "Press 'E' to create a block entity render capture",
                            nextY()
                        )
                }
                // m_85849_ is called on both exit paths, which balances the single m_85836_ made
                // at the start of render.
                poseStack.m_85849_()
                return
            }
        }
        val entity = targetEntity
        if (entity != null) {
            if (CaptureType.derive(entity)?.isEntity == true) {
                drawCentered(gui, screenWidth, poseStack, "Press 'E' to create an entity render capture", 10)
            }
        }
        poseStack.m_85849_()
    }

    /**
     * Teardown is queued through m_69879_ like the setup in init. The GL backend is released
     * first, then the GLFW backend, then the context. The lateinit fields must have been assigned
     * by init's deferred block.
     */
    override fun dispose() = RenderSystem.m_69879_ {
        logger.info("Disposing UI")
        imGuiGLImpl.dispose()
        imGuiGLFWImpl.dispose()
        ImGui.destroyContext(imGuiContext)
    }

    /**
     * Twelve listeners go on the Forge game bus and the overlay registration goes on the mod bus.
     * All ImGui setup is queued through m_69879_ instead of running inline.
     */
    internal fun init() {
        logger.info("Initializing debugger")
        MinecraftForge.EVENT_BUS.addListener(::onRegisterClientCommands)
        MinecraftForge.EVENT_BUS.addListener(::onItemTooltip)
        MinecraftForge.EVENT_BUS.addListener(::onRenderContainerForeground)
        MinecraftForge.EVENT_BUS.addListener(::onScreenClosed)
        MinecraftForge.EVENT_BUS.addListener(::onPlayerTick)
        MinecraftForge.EVENT_BUS.addListener(::onKeyboardInput)
        MinecraftForge.EVENT_BUS.addListener(::onMouseScrolled)
        MinecraftForge.EVENT_BUS.addListener(::onMouseClicked)
        MinecraftForge.EVENT_BUS.addListener(::onRenderTick)
        MinecraftForge.EVENT_BUS.addListener(::onLevelLoad)
        MinecraftForge.EVENT_BUS.addListener(::onLevelJoin)
        MinecraftForge.EVENT_BUS.addListener(::onLevelLeave)
        KotlinModLoadingContext.get().kEventBus.addListener(::onRegisterGuiOverlays)
        RenderSystem.m_69879_ {
            imGuiContext = ImGui.createContext()
            ImGui.setCurrentContext(imGuiContext)
            ImGui.styleColorsDark()
            val style = ImGui.getStyle()
            style.windowRounding = UI_ROUNDING
            style.childRounding = UI_ROUNDING
            style.frameRounding = UI_ROUNDING
            style.grabRounding = UI_ROUNDING
            style.popupRounding = UI_ROUNDING
            style.tabRounding = UI_ROUNDING
            style.alpha = UI_OPACITY

            imGuiGLFWImpl = ImGuiImplGlfw()
            // The second argument, true, asks the GLFW backend to install its own input callbacks
            // on the game window.
            imGuiGLFWImpl.init(Minecraft.m_91087_().m_91268_().m_85439_(), true)

            imGuiGLImpl = ImGuiImplGl3()
            // This is the GLSL version string the GL3 backend uses for its shaders.
            imGuiGLImpl.init("#version 150")
            logger.info("Initialized ImGui subsystems")

            // widget is lateinit and assigned inside this deferred block. The render tick, the
            // toggleVisibility command and packedPreviewLight check that it is initialized; the
            // login and logout listeners read it unchecked.
            widget = VDWidget()
            logger.info("Initialized widget")
        }
    }

    /**
     * When there is no capture, capture!! throws inside the try, so the error is logged instead of
     * propagating.
     */
    internal fun exportCapture(path: Path) {
        try {
            Files.newOutputStream(path).use {
                JsonUtils.write(it, capture!!.serialize())
            }
            logger.info("Exported capture to $path")
        } catch (e: Throwable) {
            // The message is the exception, then a blank line, then one tab-indented line per
            // stack frame; importCapture builds it the same way.
            var result = "$e\n"
            result += "\n"
            e.stackTrace.map { it.toString() }.forEach { result += "\t$it\n" }
            logger.error("Could not export render capture: $result")
        }
    }

    internal fun importCapture(path: Path) {
        try {
            Files.newInputStream(path).use {
                // Unlike capture(), an imported capture is assigned without buildGraph;
                // rebuildGraph has to run before it has a graph. A failed deserialize throws
                // inside the try, so a failed import leaves the previous capture in place.
                capture =
                    DeserializedCapture.deserialize(JsonUtils.reader.readValue(it, ObjectNode::class.java))
                // This reset keeps a clear requested before the import from wiping the freshly
                // imported capture on the next render tick.
                isClearRequested = false
            }
            logger.info("Imported capture from $path")
        } catch (e: Throwable) {
            var result = "$e\n"
            result += "\n"
            e.stackTrace.map { it.toString() }.forEach { result += "\t$it\n" }
            logger.error("Could not import render capture: $result")
        }
    }

    // The capture is dropped on the next render tick, see onRenderTick, unless a new one is made
    // before it
    internal fun clearCapture() = RenderSystem.m_69879_ {
        isClearRequested = true
    }

    /**
     * This stays true after clearCapture until the next render tick actually drops the capture.
     */
    internal fun hasCapture() = capture != null

    private fun onRegisterGuiOverlays(event: RegisterGuiOverlaysEvent) {
        event.registerAboveAll("voxeldoc", this)
    }

    /**
     * Every level load requests a clear, so a capture does not outlive the level it was taken in.
     */
    private fun onLevelLoad(event: LevelEvent.Load) = clearCapture()

    /**
     * Checking isVisible first means toggleVisibility only runs when it will hide the window;
     * onLevelJoin below mirrors this to show the window.
     */
    private fun onLevelLeave(event: PlayerEvent.PlayerLoggedOutEvent) {
        if (widget.isVisible)
            widget.toggleVisibility()
    }

    private fun onLevelJoin(event: PlayerEvent.PlayerLoggedInEvent) {
        if (!widget.isVisible)
            widget.toggleVisibility()
    }

    private fun onRenderTick(event: TickEvent.RenderTickEvent) {
        // The frame starts here, before the game draws.
        if (event.phase == TickEvent.Phase.START) MinecraftForge.EVENT_BUS.post(GameRenderEvent.Pre())
        // The pending clear is applied in both phases and before the visibility checks, so it
        // takes effect even while the window is hidden or no level is loaded.
        if (isClearRequested) {
            capture = null
            isClearRequested = false
        }
        // The ImGui frame is built only in the END phase, and only with an initialized, visible
        // widget and a non-null f_91073_.
        if (!::widget.isInitialized || !widget.isVisible || Minecraft.m_91087_().f_91073_ == null || event.phase != TickEvent.Phase.END) return
        // The order matters. The platform backend starts the frame, then ImGui, then the widget
        // adds its UI, then the draw data is finalized and handed to the GL backend.
        imGuiGLFWImpl.newFrame()
        ImGui.newFrame()
        widget.render(event.renderTickTime)
        ImGui.render()
        imGuiGLImpl.renderDrawData(ImGui.getDrawData())
        ImGui.endFrame()
    }

    /**
     * This builds the /voxeldoc tree with five subcommands. Each executor returns 1 whether or not
     * a capture resulted.
     */
    private fun onRegisterClientCommands(event: RegisterClientCommandsEvent) {
        val buildContext = event.buildContext
        val builder = Commands.m_82127_("voxeldoc")
        builder.then(
            Commands.m_82127_("toggleVisibility")
                .executes {
                    if (::widget.isInitialized) widget.toggleVisibility()
                    val player = Minecraft.m_91087_().f_91074_
                    player?.m_5661_(Component.m_237113_("Toggled VoxelDoc window"), false)
                    1
                }
        )
        builder.then(
            Commands.m_82127_("captureItem")
                .then(Commands.m_82129_("item", ItemArgument.m_235279_(buildContext))
                    .executes {
                        // A new stack is built from the parsed argument's m_120979_ result and
                        // then captured like a hovered stack.
                        capture(ItemStack(ItemArgument.m_120963_(it, "item").m_120979_()))
                        1
                    }
                )
        )
        builder.then(
            Commands.m_82127_("captureBlock")
                .then(Commands.m_82129_("block", BlockStateArgument.m_234650_(buildContext))
                    .executes {
                        capture(BlockStateArgument.m_116123_(it, "block").m_114669_())
                        1
                    }
                )
        )
        builder.then(
            Commands.m_82127_("captureEntity")
                .then(Commands.m_82129_("entity", EntityTypeArgument.entityType())
                    .executes {
                        // The entity is created in the client level, and both that level and the
                        // created entity are asserted non-null.
                        capture(EntityTypeArgument.getEntityType(it, "entity").m_203334_().m_20615_(Minecraft.m_91087_().f_91073_!!)!!)
                        1
                    }
                )
        )
        builder.then(
            Commands.m_82127_("clearCapture")
                .executes {
                    clearCapture()
                    1
                }
        )
        event.dispatcher.register(builder)
    }

    /**
     * A block item can receive both tooltip lines, because the item check and the block check run
     * independently.
     */
    private fun onItemTooltip(event: ItemTooltipEvent) {
        val stack = event.itemStack
        val tooltip = event.toolTip
        if (CaptureType.derive(stack)?.isItem == true) {
            tooltip.add(
                Component.m_237113_(
                    "${ChatFormatting.GREEN}Press ${ChatFormatting.YELLOW}'I' ${ChatFormatting.GREEN}to create an item render capture"
                )
            )
        }
        val block = Block.m_49814_(stack.m_41720_())
        // Items whose m_49814_ result is Blocks.f_50016_ get no block line.
        if (block != Blocks.f_50016_) {
            if (CaptureType.derive(block)?.isBlock == true) {
                tooltip.add(
                    Component.m_237113_(
                        "${ChatFormatting.GREEN}Press ${ChatFormatting.YELLOW}'B' ${ChatFormatting.GREEN}to create a block render capture"
                    )
                )
            }
        }
    }

    private fun onRenderContainerForeground(event: ContainerScreenEvent.Render.Foreground) {
        stackUnderMouse = event.containerScreen.slotUnderMouse?.m_7993_() ?: ItemStack.f_41583_
    }

    private fun onScreenClosed(event: ScreenEvent.Closing) {
        stackUnderMouse = ItemStack.f_41583_
    }

    private fun onKeyboardInput(event: InputEvent.Key) {
        // Only GLFW.GLFW_PRESS counts, so repeats and releases do not start captures. Keys typed into
        // a screen, such as chat, start none; a container screen keeps them for its hovered stack.
        val screen = Minecraft.m_91087_().f_91080_
        if (event.action == GLFW.GLFW_PRESS && (screen == null || screen is AbstractContainerScreen<*>)) {
            when (event.key) {
                // For I, a non-empty hovered stack wins; otherwise a one-item stack of the
                // targeted block's m_60734_ is captured.
                GLFW.GLFW_KEY_I -> {
                    if (!stackUnderMouse.m_41619_()) {
                        capture(stackUnderMouse)
                    } else if (targetBlockState != null) {
                        capture(ItemStack(targetBlockState!!.m_60734_(), 1))
                    }
                }
                GLFW.GLFW_KEY_B -> {
                    // For B, the hovered stack is used only when its block's m_49966_ state
                    // derives a block-capable type; a non-block hovered item falls through to the
                    // crosshair block, which is captured together with its position.
                    val blockType = if (!stackUnderMouse.m_41619_()) {
                        CaptureType.derive(
                            Block.m_49814_(stackUnderMouse.m_41720_())
                                .m_49966_()
                        )
                    } else {
                        null
                    }
                    if (blockType?.isBlock == true) {
                        capture(Block.m_49814_(stackUnderMouse.m_41720_()).m_49966_())
                    } else if (targetBlockState != null) {
                        capture(targetBlockState!!, targetBlockPos)
                    }
                }
                GLFW.GLFW_KEY_E -> {
                    // For E, the entity comes before the block entity. Unlike the overlay prompts,
                    // this does not check CaptureType before calling capture().
                    if (targetEntity != null) {
                        capture(targetEntity!!)
                    } else if (targetBlockEntity != null) {
                        capture(targetBlockEntity!!)
                    }
                }
            }
        }
    }

    private fun onMouseClicked(event: InputEvent.MouseButton.Pre) {
        // While the widget redirects input, clicks are cancelled so the game does not act on them;
        // scrolling below is handled the same way.
        event.isCanceled = widget.redirectInput
    }

    private fun onMouseScrolled(event: InputEvent.MouseScrollingEvent) {
        event.isCanceled = widget.redirectInput
    }

    /**
     * Targets are reset before the checks, so a missing level or hit result leaves all of them
     * empty. A hit on a Blocks.f_50016_ state also resets the position that was just set.
     */
    private fun onPlayerTick(event: TickEvent.PlayerTickEvent) {
        if (event.phase == TickEvent.Phase.START) {
            resetTargets()
            val client = Minecraft.m_91087_()
            val world = client.f_91073_ ?: return
            val target = client.f_91077_ ?: return
            when (target.m_6662_()) {
                HitResult.Type.BLOCK -> {
                    targetBlockPos = (target as BlockHitResult).m_82425_()
                    val state = world.m_8055_(targetBlockPos)
                    if (state.m_60734_() == Blocks.f_50016_) {
                        resetTargets()
                        return
                    }
                    targetBlockState = state
                    targetBlockEntity = world.m_7702_(targetBlockPos)
                }
                HitResult.Type.ENTITY -> {
                    targetEntity = (target as EntityHitResult).m_82443_()
                }
                else -> {
                    resetTargets()
                }
            }
        }
    }

    /**
     * Both this method and capture() synchronize on the object, so a rebuild cannot interleave
     * with the storing of a new capture.
     */
    @Synchronized
    internal fun rebuildGraph() {
        capture?.buildGraph(packedPreviewLight)
    }

    /**
     * Extra params are forwarded to CaptureType.capture; B passes the block position. If no type
     * can be derived, captured is null, so the current capture is replaced by null.
     */
    @Synchronized
    private fun capture(of: Any, vararg params: Any) {
        val type = CaptureType.derive(of)
        val captured = type?.capture(of, *params)
        captured?.buildGraph(packedPreviewLight)
        capture = captured
        isClearRequested = false
    }

    private fun drawCentered(gui: ForgeGui, screenWidth: Int, poseStack: PoseStack, text: String, y: Int): Font {
        val font = gui.m_93082_()
        val color = Color.getHSBColor((ClientUtils.getRenderTime().toFloat() + y * 0.25F) * 0.02777778F, 1F, 1F)
        // This centers the text. With a screen width of 320 and a text width of 200, x is 160 -
        // 100 = 60.
        val x = 0.5 * screenWidth - 0.5 * font.m_92895_(text)
        font.m_92750_(poseStack, text, x.toFloat(), y.toFloat(), color.rgb)
        return font
    }

    /**
     * The position goes back to BlockPos.f_121853_ rather than to null, because targetBlockPos is
     * non-nullable.
     */
    private fun resetTargets() {
        targetBlockState = null
        targetBlockPos = BlockPos.f_121853_
        targetEntity = null
        targetBlockEntity = null
    }
}
