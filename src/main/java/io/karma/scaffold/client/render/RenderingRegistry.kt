/*
 * Keeps numbered tables of block and item renderers and links registered blocks and items to them
 * in the model registry, the sprite registry and CCL's BlockRenderingRegistry. Render IDs come
 * from the getNextBlockType and getNextItemType counters. A renderer is stored under its ID with
 * register, and registerBlock or registerItem then looks it up through the block's or item's
 * getRenderId, so register must run first. Blocks get DummyBakedModel entries for their state
 * variants and the real renderer only for the inventory variant, while items get only the
 * inventory variant.
 */
package io.karma.scaffold.client.render

import codechicken.lib.render.block.BlockRenderingRegistry
import codechicken.lib.render.block.ICCBlockRenderer
import codechicken.lib.render.item.IItemRenderer
import codechicken.lib.texture.IIconRegister
import io.karma.scaffold.client.render.block.BlockRenderer
import io.karma.scaffold.client.render.item.ItemRenderer
import io.karma.scaffold.client.render.model.DummyBakedModel
import io.karma.scaffold.client.voxeldoc.VoxelDoc
import io.karma.scaffold.common.block.RenderIdProvidingBlock
import io.karma.scaffold.common.item.RenderIdProvidingItem
import io.karma.scaffold.common.util.Scaffold
import io.karma.scaffold.common.util.getVariantString
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap
import java.util.function.Predicate
import net.minecraft.client.Minecraft
import net.minecraft.client.resources.model.ModelResourceLocation
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.registries.ForgeRegistries

@OnlyIn(Dist.CLIENT)
object RenderingRegistry {
    /**
     * Next block render ID, and post-increment means the first call returns 0, then 1, and so on.
     */
    private var blockId: UInt = 0U
    private val blockRenderIDs = Int2ObjectOpenHashMap<BlockRenderer>()
    private var itemId: UInt = 0U
    private val itemRenderIDs = Int2ObjectOpenHashMap<ItemRenderer>()
    private val defaultFindPredicate = Predicate<ICCBlockRenderer> { true }
    /**
     * Resolved once when the object is first used. If the method can't be found, the error is
     * logged and rethrown, so the object fails to initialise.
     */
    private val findForMethod =
        try {
            BlockRenderingRegistry::class.java.getDeclaredMethod("findFor", Block::class.java, Predicate::class.java)
                .apply { isAccessible = true }
        } catch (error: Throwable) {
            VoxelDoc.logger.error("Could not reflect CCL BlockRenderingRegistry#findFor")
            throw error
        }

    /**
     * Calls CCL's non-public lookup with a predicate that accepts every renderer, and returns null
     * when the result is not an ICCBlockRenderer.
     */
    internal fun findBlockRenderer(block: Block) =
        findForMethod.invoke(null, block, defaultFindPredicate) as? ICCBlockRenderer

    /**
     * Passes a new one-item stack, the client's f_91073_, null and 0 to m_174264_, and keeps the
     * result only if it is an IItemRenderer.
     */
    internal fun findItemRenderer(item: Item): IItemRenderer? {
        val client = Minecraft.m_91087_()
        return client.m_91291_().m_174264_(ItemStack(item), client.f_91073_, null, 0) as? IItemRenderer
    }

    // ---- BLOCK RENDERING ---- //

    fun getNextBlockType() = blockId++

    fun register(renderer: BlockRenderer) {
        // UInt IDs are stored as Int keys, so IDs above Int.MAX_VALUE become negative keys. Each
        // ID can be registered once, and a second register call throws.
        val id = renderer.getRenderId()
        if (blockRenderIDs.containsKey(id.toInt()))
            throw IllegalStateException("Block renderer is already registered")
        blockRenderIDs[id.toInt()] = renderer
    }

    /**
     * Returns null for an ID with no registered renderer.
     */
    fun getBlockRenderer(id: UInt) = blockRenderIDs[id.toInt()]

    fun registerBlock(scaffold: Scaffold, block: Block) {
        val registryName = ForgeRegistries.BLOCKS.getKey(block)
            ?: throw IllegalStateException("Could not determine block registry name")
        val modelRegistry = scaffold.modelRegistry
        // The block must carry a render ID whose renderer was registered beforehand, or this
        // throws.
        val renderer = getBlockRenderer(if (block is RenderIdProvidingBlock) block.getRenderId()
        else throw IllegalStateException("Block must implement RenderIdProvidingBlock"))
                ?: throw IllegalStateException("Not a valid block render ID")
        // A block with several states gets one placeholder entry per state's variant string, and a
        // single-state block gets the empty variant. Example: four states give four dummy entries
        // plus the inventory entry.
        val possibleStates = block.m_49965_().m_61056_()
        if (possibleStates.size > 1)
            possibleStates.forEach {
                modelRegistry.register(
                    ModelResourceLocation(
                        registryName,
                        it.getVariantString()
                    ),
                    DummyBakedModel
                )
            }
        else modelRegistry.register(ModelResourceLocation(registryName, ""), DummyBakedModel)
        modelRegistry.register(ModelResourceLocation(registryName, "inventory"), renderer)
        // Registering with CCL as well is what lets findBlockRenderer later return this renderer
        // for the block.
        BlockRenderingRegistry.registerRenderer(block, renderer)
        // Blocks that also implement IIconRegister have their sprites registered.
        if (block is IIconRegister) scaffold.spriteRegistry.addIIconRegister(block)
    }

    // ---- ITEM RENDERING ---- //

    fun getNextItemType() = itemId++

    fun register(renderer: ItemRenderer) {
        val id = renderer.getRenderId()
        if (itemRenderIDs.containsKey(id.toInt()))
            throw IllegalStateException("Item renderer is already registered")
        itemRenderIDs[id.toInt()] = renderer
    }

    fun getItemRenderer(id: UInt) = itemRenderIDs[id.toInt()]

    fun registerItem(scaffold: Scaffold, item: Item) {
        if (item !is RenderIdProvidingItem)
            throw IllegalStateException("Item must implement RenderIdProvidingItem")
        // Unlike registerBlock, the interface check and renderer lookup come before the registry
        // name is read.
        val renderer = itemRenderIDs[item.getRenderId().toInt()]
            ?: throw IllegalStateException("Not a valid item render ID")
        val registryName = ForgeRegistries.ITEMS.getKey(item)
            ?: throw IllegalStateException("Could not determine item registry name")
        scaffold.modelRegistry.register(ModelResourceLocation(registryName, "inventory"), renderer)
        if (item is IIconRegister) scaffold.spriteRegistry.addIIconRegister(item)
    }

}
