package io.karma.scaffold.client.render.model

import codechicken.lib.render.CCModel
import codechicken.lib.render.lighting.LightModel
import io.karma.scaffold.common.block.ModelKeyProvidingBlock
import io.karma.scaffold.common.item.ModelKeyProvidingItem
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.BakedQuad
import net.minecraft.client.renderer.block.model.ItemTransforms.TransformType
import net.minecraft.core.BlockPos
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.server.packs.resources.ResourceManagerReloadListener
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.registries.ForgeRegistries
import java.util.concurrent.ConcurrentHashMap

/**
 * Client-only cache of models that are built once and reused. Keys are plain strings, so any two
 * calls that build the same key share one entry, whatever factory they pass.
 */
@OnlyIn(Dist.CLIENT)
object ModelCache : ResourceManagerReloadListener {
    private val blockModels = ConcurrentHashMap<String, Array<CCModel>>()
    /**
     * Outer key is the model key, inner key the transform type, so each transform type of one item
     * keeps its own model array.
     */
    private val itemModels = ConcurrentHashMap<String, ConcurrentHashMap<TransformType, Array<CCModel>>>()
    private val bakedItemModels = ConcurrentHashMap<String, List<BakedQuad>>()

    /**
     * A resource reload drops every cached entry, so later lookups call their factories again with
     * the new resources.
     */
    override fun m_6213_(manager: ResourceManager) {
        invalidateAll()
    }

    internal fun invalidateBlockModels() {
        blockModels.clear()
    }

    internal fun invalidateItemModels() {
        itemModels.clear()
    }

    internal fun invalidateBakedModels() {
        bakedItemModels.clear()
    }

    internal fun invalidateAll() {
        invalidateBlockModels()
        invalidateItemModels()
        invalidateBakedModels()
    }

    /**
     * Gives "namespace:path" from the registry name, and throws if the block has no registry key.
     */
    fun getBlockModelKey(state: BlockState): String {
        val name = ForgeRegistries.BLOCKS.getKey(state.m_60734_())
            ?: throw IllegalStateException("Cannot use null-registry name")
        return name.m_135827_() + ":" + name.m_135815_()
    }

    /**
     * Returns the cached models for the given block state, creating them with [factory] if absent.
     *
     * The key is `namespace:path:render_type` followed by [auxKey].
     *
     * A key provided by a [ModelKeyProvidingBlock] takes precedence over the registry name.
     */
    fun getOrCreateBlockModel(
        state: BlockState,
        world: BlockAndTintGetter,
        pos: BlockPos,
        renderType: RenderType?,
        auxKey: String? = null,
        factory: () -> Array<CCModel>
    ): Array<CCModel> {
        // A provider key replaces the registry name. Example: "minecraft:stone" with render type
        // "solid" and auxKey "_x" gives "minecraft:stone:solid_x". auxKey is appended with no
        // separator.
        var key = (if (state.m_60734_() is ModelKeyProvidingBlock) {
            (state.m_60734_() as ModelKeyProvidingBlock).getRenderKey(state, world, pos)
        } else {
            getBlockModelKey(state)
        }) + (if (renderType != null) ":${renderType.f_110133_.lowercase()}" else "")
        if (auxKey != null)
            key += auxKey
        // Under contention the factory may run more than once, but only the first stored array is
        // kept and returned.
        return blockModels.getOrPut(key) {
            // Light coords are computed only when the entry is created. Cache hits return the
            // stored array unchanged.
            factory().map { it.copy().computeLightCoords() }.toTypedArray()
        }
    }

    fun getItemModelKey(stack: ItemStack): String {
        val name = ForgeRegistries.ITEMS.getKey(stack.m_41720_())
            ?: throw IllegalStateException("Cannot use null-registry name")
        return name.m_135827_() + ":" + name.m_135815_()
    }

    /**
     * Returns the cached models for the given stack and transform type, creating them with [factory] if absent.
     *
     * The key is `namespace:path:render_type` followed by [auxKey].
     *
     * A key provided by a [ModelKeyProvidingItem] takes precedence over the registry name.
     *
     * Or a model key provided by a [ModelKeyProvidingBlock] instance if the item cannot provide a key
     */
    fun getOrCreateItemModel(
        stack: ItemStack,
        transformType: TransformType,
        renderType: RenderType,
        auxKey: String? = null,
        factory: () -> Array<CCModel>
    ): Array<CCModel> {
        // Likewise, an item can represent a block, so check for that as well
        val block = Block.m_49814_(stack.m_41720_())

        // Order of preference: the item's own key, then the key of the block the item places, then
        // the item's registry name.
        var key = if (stack.m_41720_() is ModelKeyProvidingItem) {
            // Use the providers model key as preference
            (stack.m_41720_() as ModelKeyProvidingItem).getRenderKey(stack)
        } else if (block is ModelKeyProvidingBlock) {
            // Fallback to the model key provided by a block
            block.getRenderKey(stack)
        } else {
            getItemModelKey(stack)
        }

        // The render type is required here, so every item key carries a render type suffix.
        key += ":${renderType.f_110133_.lowercase()}"
        if (auxKey != null)
            key += auxKey

        // The inner map is created empty. The factory runs once for each transform type that is
        // actually requested.
        val models = itemModels.getOrPut(key) {
            ConcurrentHashMap()
        }
        return models.getOrPut(transformType) {
            // Item models use the standard light model rather than light coords, since no world
            // position is available.
            factory().map { it.copy().computeLighting(LightModel.standardLightModel) }.toTypedArray()
        }
    }

    /**
     * Returns the cached baked quads for the given stack, creating them with [factory] if absent.
     *
     * A key provided by a [ModelKeyProvidingItem] takes precedence over the registry name.
     *
     * Or a model key provided by a [ModelKeyProvidingBlock] instance if the item cannot provide a key
     */
    fun getOrCreateBakedItemModel(stack: ItemStack, factory: () -> List<BakedQuad>): List<BakedQuad> {
        // Call into ModelKeyProvidingItem to retrieve a possible preferred key for the item
        // An item can represent a block so fallback to calling into the ModelKeyProvidingBlock if the item hasn't provided a key
        val block = Block.m_49814_(stack.m_41720_())
        // This key has no render type or auxKey, so every render of a stack with this key shares
        // one list of quads.
        val key = when {
            stack.m_41720_() is ModelKeyProvidingItem -> {
                (stack.m_41720_() as ModelKeyProvidingItem).getRenderKey(stack)
            }
            block is ModelKeyProvidingBlock -> {
                block.getRenderKey(stack)
            }
            else -> getItemModelKey(stack)
        }
        return bakedItemModels.getOrPut(key, factory)
    }
}
