/*
 * Sets up the scaffold mod when the loader constructs it: the companion holds the shared logger,
 * the network channel, the development-environment flag and the registry references, and the init
 * block wires them in. Common setup runs on both sides first. Client-only rendering work
 * (renderers, model cache, shutdown disposal, client commands) is added only when the dist is
 * CLIENT. Debug items and blocks, the atlas overlay, and the reload and VoxelDoc hooks are set up
 * only when isDevEnv is true. The client command handler is registered from init and later builds
 * a dev-only "scaffold" command tree.
 */
package io.karma.scaffold.common.internal

import codechicken.lib.packet.ICustomPacketHandler
import codechicken.lib.packet.PacketCustomChannelBuilder

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.brigadier.builder.LiteralArgumentBuilder

import cpw.mods.cl.ModuleClassLoader

import io.karma.scaffold.client.dispose.DispositionManager
import io.karma.scaffold.client.network.ClientPacketHandler
import io.karma.scaffold.client.reload.ReloadManager
import io.karma.scaffold.client.render.RenderTypeLookup
import io.karma.scaffold.client.render.RenderingRegistry
import io.karma.scaffold.client.render.block.DefaultBlockRenderer
import io.karma.scaffold.client.render.block.ModelBlockRenderer
import io.karma.scaffold.client.render.block.connected.ConnectedTextureBlockRenderer
import io.karma.scaffold.client.render.item.BakedItemRenderer
import io.karma.scaffold.client.render.item.DefaultItemRenderer
import io.karma.scaffold.client.render.item.ModelItemRenderer
import io.karma.scaffold.client.render.model.ModelCache
import io.karma.scaffold.client.render.model.ModelLoader
import io.karma.scaffold.client.render.texture.AtlasViewRenderer
import io.karma.scaffold.client.voxeldoc.VoxelDoc
import io.karma.scaffold.common.datagen.SupportedLocales
import io.karma.scaffold.common.particle.ParticleHandler
import io.karma.scaffold.common.registry.Registry
import io.karma.scaffold.common.util.DyeColor
import io.karma.scaffold.common.util.Scaffold

import java.util.EnumMap
import java.util.function.Consumer
import java.util.function.Supplier

import net.minecraft.client.Minecraft
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.ReloadableResourceManager
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.event.RegisterClientCommandsEvent
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.GameShuttingDownEvent
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.loading.FMLEnvironment
import net.minecraftforge.network.event.EventNetworkChannel
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

import thedarkcolour.kotlinforforge.KotlinModLoadingContext

@SupportedLocales(["en_us"])
@Mod("scaffold")
class ScaffoldMod {
    companion object {
        const val MOD_ID: String = "scaffold"
        private const val PROTOCOL_VERSION: String = "1"

        val logger: Logger = LogManager.getLogger("Scaffold")
        internal val channelName: ResourceLocation = ResourceLocation(MOD_ID, "play")
        /**
         * Both sides accept only a peer version equal to PROTOCOL_VERSION, so any value other than
         * "1" is refused; the client handler is handed over through a Supplier that always returns
         * the ClientPacketHandler object.
         */
        internal val channel: EventNetworkChannel =
            PacketCustomChannelBuilder.named(channelName)
                .assignClientHandler { Supplier<ICustomPacketHandler.IClientPacketHandler> { ClientPacketHandler } }
                .clientAcceptedVersions(PROTOCOL_VERSION::equals)
                .serverAcceptedVersions(PROTOCOL_VERSION::equals)
                .build()

        /**
         * True only when the named class can be looked up through the system class loader;
         * initialize is false so the class is not initialized, and any Throwable, not just
         * ClassNotFoundException, yields false.
         */
        internal val isDevEnv: Boolean = try {
            Class.forName("net.minecraft.world.level.Level", false, ModuleClassLoader.getSystemClassLoader())
            true
        } catch (t: Throwable) {
            false
        }

        /**
         * Assigned only in init on the CLIENT dist, and the setter is private; reading it before
         * that assignment throws UninitializedPropertyAccessException.
         */
        @get:OnlyIn(Dist.CLIENT)
        internal lateinit var modelLoader: ModelLoader
            private set

        /**
         * These lateinit references are assigned only when isDevEnv is true, so reading them
         * outside a development environment throws.
         */
        private lateinit var debugger: RegistryObject<DebuggerItem>
        private lateinit var debugBlock: RegistryObject<DebugBlock>
        private lateinit var connectedDebugBlock: RegistryObject<ConnectedDebugBlock>
        /**
         * Holds one block reference per DyeColor, filled only in a development environment;
         * otherwise it stays empty.
         */
        private val modelDebugBlock: EnumMap<DyeColor, RegistryObject<ModelDebugBlock>> = EnumMap(
            DyeColor::class.java
        )
        private lateinit var modelDebugItem: RegistryObject<ModelDebugItem>

        /**
         * Refers to the block entity type "scaffold:debug_block" by name instead of registering
         * one, so it resolves only if that entry gets registered under that name.
         */
        internal val debugBlockEntity: RegistryObject<BlockEntityType<DebugBlockEntity>> =
            RegistryObject.create(ResourceLocation(MOD_ID, "debug_block"), ForgeRegistries.BLOCK_ENTITY_TYPES)

    }

    init {
        // Runs on both sides before any dist check, so common setup always precedes the client
        // rendering setup below.
        Scaffold.setupMod()
        ParticleHandler.initChannel()

        if (FMLEnvironment.dist === Dist.CLIENT) { // Rendering
            modelLoader = ModelLoader()
            RenderTypeLookup.init()
            // These listeners go on the game event bus, while the atlas overlay below goes on the
            // mod's own Kotlin event bus.
            MinecraftForge.EVENT_BUS.addListener(Consumer(::onRegisterClientCommands))
            // All disposables are released when the game shuts down.
            MinecraftForge.EVENT_BUS.addListener { _: GameShuttingDownEvent -> DispositionManager.disposeAll() }

            RenderingRegistry.register(DefaultBlockRenderer)
            RenderingRegistry.register(ModelBlockRenderer)
            RenderingRegistry.register(ConnectedTextureBlockRenderer)
            RenderingRegistry.register(BakedItemRenderer)
            RenderingRegistry.register(DefaultItemRenderer)
            RenderingRegistry.register(ModelItemRenderer)

            if (isDevEnv) {
                KotlinModLoadingContext
                    .get()
                    .getKEventBus()
                    .addListener(AtlasViewRenderer::onRegisterOverlays)

                ReloadManager.init()
                VoxelDoc.init()
            }

            (Minecraft.m_91087_()
                .m_91098_() as? ReloadableResourceManager)?.m_7217_(ModelCache)
        }

        if (isDevEnv) {
            logger.info("Detected development environment, ready to blow stuff up ( ͡° ͜ʖ ͡°)")

            debugger = Registry.registerItem("debugger") { DebuggerItem() }
            debugBlock = Registry.registerBlock("debug_block") { DebugBlock() }
            connectedDebugBlock = Registry.registerBlock("connected_debug_block") { ConnectedDebugBlock() }
            modelDebugItem = Registry.registerItem("model_debug_item") { ModelDebugItem() }
            for (color in DyeColor.values()) {
                // Names each block from its color, so a color whose serializedName is "red"
                // registers "red_model_debug_block".
                modelDebugBlock[color] = Registry.registerBlock(
                    color.serializedName + "_model_debug_block"
                ) { ModelDebugBlock(color) }
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    private fun onRegisterClientCommands(event: RegisterClientCommandsEvent) {
        val client: Minecraft = Minecraft.m_91087_()

        if (isDevEnv) {
            // Silly testing stuff below.
            val builder: LiteralArgumentBuilder<CommandSourceStack?> = Commands.m_82127_("scaffold")
            // Each subcommand becomes "scaffold <name>" and returns 1 as its result.
            builder.then(
                Commands.m_82127_("clearModelCache").executes {
                    RenderSystem.m_69879_ {
                        // Clearing the cache and the call after it share one block, so they run
                        // together.
                        ModelCache.invalidateAll()
                        client.f_91060_.m_109818_()
                    }
                    // The feedback message is skipped when that field is null.
                    client.f_91074_?.m_5661_(Component.m_237113_("Cleared the model cache!"), false)
                    1
                })
            builder.then(
                Commands.m_82127_("toggleCTDebugging").executes {
                    RenderSystem.m_69879_ { Scaffold.toggleCTDebugging() }
                    client.f_91074_?.m_5661_(
                        Component.m_237113_(
                            (if (!Scaffold.enableCTDebugging) "Enabled" else "Disabled") +
                                " connected texture debugging"
                        ), false
                    )
                    1
                })
            builder.then(
                Commands.m_82127_("toggleAtlasView").executes {
                    // Takes a method reference instead of a lambda; the toggle runs later, so the
                    // feedback text below tells the state it leads to.
                    RenderSystem.m_69879_(AtlasViewRenderer::toggleVisibility)
                    client.f_91074_?.m_5661_(
                        Component.m_237113_(
                            (if (!AtlasViewRenderer.isVisible()) "Enabled" else "Disabled") + " atlas view"
                        ), false
                    )
                    1
                })
            // Registered only when isDevEnv is true, with all three subcommands under the single
            // "scaffold" root.
            event.getDispatcher().register(builder)
        }
    }

}
