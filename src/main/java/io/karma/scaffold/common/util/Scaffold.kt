/*
 * Per-mod registration hub for a Forge mod. setupMod builds one instance per active mod container
 * and stores it by mod ID, and init binds deferred block, item and block-entity registers and a
 * data-gathering listener to the mod's Kotlin event bus. When a block is registered, a callback
 * reads its @Attach annotation and registers the block entity types it lists, sharing one type
 * across blocks through @SharedName, plus at most one reflectively built BlockItem. On the client,
 * blocks and items that provide render IDs go to RenderingRegistry. During data generation the
 * instance adds default client and server providers and any queued callbacks.
 */
package io.karma.scaffold.common.util

import codechicken.lib.model.ModelRegistryHelper
import codechicken.lib.texture.SpriteRegistryHelper

import io.karma.scaffold.client.render.RenderingRegistry
import io.karma.scaffold.common.block.RenderIdProvidingBlock
import io.karma.scaffold.common.datagen.ExTranslationGenerator
import io.karma.scaffold.common.datagen.SupportedLocales
import io.karma.scaffold.common.datagen.provider.DefaultBlockLootProvider
import io.karma.scaffold.common.datagen.provider.DefaultBlockModelProvider
import io.karma.scaffold.common.datagen.provider.DefaultBlockStateProvider
import io.karma.scaffold.common.datagen.provider.DefaultBlockTagProvider
import io.karma.scaffold.common.datagen.provider.DefaultItemModelProvider
import io.karma.scaffold.common.datagen.provider.DefaultItemTagProvider
import io.karma.scaffold.common.datagen.provider.DefaultLanguageProvider
import io.karma.scaffold.common.datagen.provider.DefaultRecipeProvider
import io.karma.scaffold.common.hooks.ScaffoldDeferredRegister
import io.karma.scaffold.common.item.RenderIdProvidingItem
import io.karma.scaffold.common.registry.Attach
import io.karma.scaffold.common.registry.SharedName

import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.hasAnnotation
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.jvm.jvmErasure

import net.minecraft.data.DataGenerator
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.data.event.GatherDataEvent
import net.minecraftforge.fml.ModContainer
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.loading.FMLEnvironment
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries

import thedarkcolour.kotlinforforge.KotlinModLoadingContext

/**
 * Scaffold class instance
 * Provides the implementation to allow this framework to load correctly by virtue of DeferredRegister
 */
class Scaffold private constructor(mod: ModContainer) {
    /**
     * Instances are keyed by mod ID in a concurrent map, so get and current can resolve the
     * instance for whichever mod is active.
     */
    companion object {
        @JvmStatic
        private val context = ConcurrentHashMap<String, Scaffold>()

        /**
         * Client-only flag that changes only through toggleCTDebugging, which flips it on each
         * call.
         */
        @OnlyIn(Dist.CLIENT)
        internal var enableCTDebugging = false
            private set

        @OnlyIn(Dist.CLIENT)
        internal fun toggleCTDebugging() {
            enableCTDebugging = !enableCTDebugging
        }

        /**
         * Must run while a mod container is active, since the ID comes from the active container.
         * A second call for the same ID throws before any new instance is built. init runs before
         * the instance is stored, so get or current for this mod throws IllegalStateException
         * until init returns.
         */
        @JvmStatic
        fun setupMod() {
            // Initialize registration helpers for the mod ID
            val mod = (ModLoadingContext.get()?.activeContainer
                ?: throw RuntimeException("Could not retrieve active mod container - are you sure initBoilerplate is called in the right place?"))
            val id = mod.modId

            if (context.containsKey(id)) {
                throw RuntimeException("Duplicated mod ID - you shall not call initBoilerplate more than once!")
            }

            val instance = Scaffold(mod)
            instance.init()
            context[id] = instance
        }

        @JvmStatic
        internal fun get(modId: String): Scaffold =
            context[modId] ?: throw IllegalStateException("No boilerplate instance for mod $modId")

        /**
         * Resolves by the active namespace, so it throws unless that namespace belongs to a mod
         * that already ran setupMod.
         */
        @JvmStatic
        fun current(): Scaffold = get(ModLoadingContext.get().activeNamespace)
    }

    /* Properties */
    val translationProviders = ArrayList<ExTranslationGenerator>()
    val modId = mod.modId
    val itemGroups = HashSet<CreativeModeTab>()
    /**
     * Each entry is a factory. On every client-side gather run for this mod, the factory is called
     * and the function it returns is applied to the generator.
     */
    private val dataGenCallbacks = ArrayList<() -> (DataGenerator) -> Unit>()

    fun addDataGenCallback(callback: () -> (DataGenerator) -> Unit) {
        dataGenCallbacks.add(callback)
    }

    internal val blockRegistry =
        DeferredRegister.create(ForgeRegistries.BLOCKS, modId)
    internal val itemRegistry =
        DeferredRegister.create(ForgeRegistries.ITEMS, modId)
    private val blockEntityRegistry =
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, modId)
    /**
     * These are the shared names already registered, each with the blocks its type is valid for.
     */
    private val sharedBlockEntites = HashMap<String, MutableSet<Block>>()

    /**
     * Assigned only in init on the client dist, so reading it on a server throws
     * UninitializedPropertyAccessException.
     */
    @OnlyIn(Dist.CLIENT)
    lateinit var spriteRegistry: SpriteRegistryHelper
        internal set

    @OnlyIn(Dist.CLIENT)
    lateinit var modelRegistry: ModelRegistryHelper
        internal set

    internal fun init() {
        if (FMLEnvironment.dist == Dist.CLIENT) {
            spriteRegistry = SpriteRegistryHelper(KotlinModLoadingContext.get().kEventBus)
            modelRegistry = ModelRegistryHelper(KotlinModLoadingContext.get().kEventBus)
        }

        // The listener receives GatherDataEvent for every mod, and onGatherData filters by ID. The
        // casts below need the deferred registers to be ScaffoldDeferredRegister at runtime, or a
        // ClassCastException is thrown.
        KotlinModLoadingContext.get().kEventBus.addListener(this::onGatherData)
        (blockRegistry as ScaffoldDeferredRegister<Block>).setRegisterCallback { registry, entry ->
            if (FMLEnvironment.dist == Dist.CLIENT) {
                if (entry is RenderIdProvidingBlock) {
                    RenderingRegistry.registerBlock(this, entry)
                }
            }

            // Attach any additional behavior to the block entry here

            val name = registry.getKey(entry)?.m_135815_() ?: return@setRegisterCallback
            // The callback stops early for entries without a registry key and for entries whose
            // class lacks @Attach.
            val attach = entry::class.findAnnotation<Attach>() ?: return@setRegisterCallback
            val attachedTypes = attach.value
            // Tracks whether this block already got an item, so a second BlockItem type in the
            // same @Attach list throws.
            var hasItem = false
            attachedTypes.forEach { type ->
                if (type.isSubclassOf(BlockEntity::class)) {
                    // The block itself is passed as the factory to BlockEntityType, so it must
                    // implement BlockEntitySupplier.
                    if (entry !is BlockEntityType.BlockEntitySupplier<*>) {
                        throw IllegalStateException("Block $name must implement BlockEntitySupplier")
                    }
                    val sharedName = type.findAnnotation<SharedName>()?.value
                    val isShared = sharedName != null

                    // Without @SharedName the type is registered under the block's own registry
                    // path. With @SharedName it is registered under the shared name.
                    val entryName = when {
                        isShared -> {
                            if (sharedBlockEntites.contains(sharedName)) {
                                // A block entity with a @SharedName is registered only once, by
                                // the first block that names it. Later blocks with the same name
                                // join that type's valid-block set instead.
                                sharedBlockEntites[sharedName]!!.add(entry)
                                return@forEach
                            }
                            sharedName!!
                        }

                        else -> name
                    }

                    @Suppress("UNCHECKED_CAST")
                    blockEntityRegistry.register(entryName) {
                        // The valid-block set for a shared type is read from the map inside the
                        // supplier. That supplier runs later, so it sees every block added under
                        // that name.
                        BlockEntityType(
                            entry,
                            if (isShared) sharedBlockEntites[entryName]!! else setOf(entry),
                            null
                        )
                    }

                    // The map entry is created after the supplier is queued, which is why later
                    // blocks find the name in the map. For example, blocks A and B both attach
                    // type T with @SharedName "pipe": A registers "pipe" and stores {A}, B only
                    // adds itself, and the type is built with {A, B}.
                    if (isShared) {
                        sharedBlockEntites[entryName] = mutableSetOf(entry)
                    }
                } else if (type.isSubclassOf(BlockItem::class)) {
                    if (hasItem) {
                        throw IllegalStateException("Cannot attach more than item to a block")
                    }
                    // The item is registered under the same path as its block.
                    itemRegistry.register(name) {
                        val params = arrayOf<Any?>(entry)
                        val instance = runCatching {
                            var instance: Any? = null
                            // The argument classes are runtime classes, here the concrete block
                            // class, and they are matched against each constructor's declared
                            // parameter types.
                            val requiredParamTypes = params.map { (it ?: NullParam())::class }
                            type.constructors.forEach { constructor ->
                                val thisParamTypes = constructor.parameters.map { it.type }
                                // Only constructors with exactly as many parameters as there are
                                // arguments can match. A (Block, Properties) constructor is
                                // skipped against the single block argument.
                                if (thisParamTypes.size != requiredParamTypes.size) {
                                    return@forEach
                                }
                                var passes = 0
                                for (i in thisParamTypes.indices) {
                                    val thisParamType = thisParamTypes[i]
                                    val requiredParamType = requiredParamTypes[i]
                                    // A null argument matches any non-primitive parameter.
                                    if (requiredParamType == NullParam::class && !thisParamType.jvmErasure.java.isPrimitive) {
                                        passes++
                                        continue
                                    }
                                    // A non-null argument matches when its class is a subclass of
                                    // the parameter's erased class, so a custom block class fits a
                                    // Block parameter.
                                    if (requiredParamType.isSubclassOf(thisParamType.jvmErasure)) {
                                        passes++
                                    }
                                }
                                if (passes == thisParamTypes.size) {
                                    // If several constructors match, each one is called and the
                                    // last result wins.
                                    instance = constructor.call(*params)
                                }
                            }

                            instance
                        }.getOrNull()
                        // A constructor exception is caught by runCatching, so both that case and
                        // the case where no constructor matched end in this exception.
                        instance as? BlockItem
                            ?: throw IllegalStateException("Could not create BlockItem instance for $name")
                    }
                    hasItem = true
                }
            }
        }
        // The register callback is set before binding to the bus, so it is in place when entries
        // are registered.
        blockRegistry.register(KotlinModLoadingContext.get().kEventBus)
        blockEntityRegistry.register(KotlinModLoadingContext.get().kEventBus)

        (itemRegistry as ScaffoldDeferredRegister<Item>).setRegisterCallback { registry, entry ->
            if (FMLEnvironment.dist == Dist.CLIENT) {
                if (entry is RenderIdProvidingItem) {
                    RenderingRegistry.registerItem(this, entry)
                }
            }
        }
        // The item callback runs for every item, including BlockItems added by the block callback.
        itemRegistry.register(KotlinModLoadingContext.get().kEventBus)
    }

    private fun onGatherData(event: GatherDataEvent) {
        // Events for other mods' containers are ignored.
        if (event.modContainer.modId != modId) {
            return
        }
        val generator = event.generator
        val helper = event.existingFileHelper
        val type = event.modContainer.mod::class
        if (event.includeClient()) {
            // Creates one DefaultLanguageProvider per locale listed on the mod class. Two locales
            // give two providers.
            if (type.hasAnnotation<SupportedLocales>()) {
                type.findAnnotation<SupportedLocales>()?.locales?.map {
                    DefaultLanguageProvider(this, generator, it)
                }?.forEach { generator.m_236039_(true, it) }
                    ?: throw IllegalStateException("Mod class '$type' is missing @SupportedLocales annotation")
            }
            generator.m_236039_(true, DefaultBlockStateProvider(this, generator, helper))
            generator.m_236039_(true, DefaultBlockModelProvider(this, generator, helper))
            generator.m_236039_(true, DefaultItemModelProvider(this, generator, helper))
            // Queued callbacks run only when client data is included, after the default model and
            // state providers are added.
            dataGenCallbacks.forEach {
                val cb = it()
                cb(generator)
            }
        }
        if (event.includeServer()) {
            generator.m_236039_(true, DefaultBlockLootProvider(this, generator))
            generator.m_236039_(true, DefaultRecipeProvider(this, generator))
            // The block tag provider is kept in a variable because the item tag provider is built
            // from it.
            val blockTags = DefaultBlockTagProvider(generator, modId, helper)
            generator.m_236039_(true, blockTags)
            generator.m_236039_(
                true,
                DefaultItemTagProvider(generator, blockTags, modId, helper)
            )
        }
    }
}
