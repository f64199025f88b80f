/*
 * Sorts a value into a capture kind and builds the matching Capture for it. derive first reduces
 * an ItemStack, BlockState or EntityType to the object the predicates test. It then checks each
 * constant in declaration order and returns the first one that matches. capture passes its
 * argument and any extra params to that constant's factory. The factories cast to ItemStack,
 * BlockState, Entity or BlockEntity, so callers must pass the unreduced value to capture, not the
 * object derive tested.
 */
package io.karma.scaffold.client.voxeldoc.capture

import io.karma.scaffold.client.render.RenderingRegistry
import io.karma.scaffold.client.voxeldoc.capture.baked.BakedBlockCapture
import io.karma.scaffold.client.voxeldoc.capture.baked.BakedItemCapture
import io.karma.scaffold.client.voxeldoc.capture.builtin.ConnectedBlockCapture
import io.karma.scaffold.client.voxeldoc.capture.builtin.ModelBlockCapture
import io.karma.scaffold.client.voxeldoc.capture.builtin.ModelItemCapture
import io.karma.scaffold.client.voxeldoc.capture.ccl.CCLBlockCapture
import io.karma.scaffold.client.voxeldoc.capture.ccl.CCLItemCapture
import io.karma.scaffold.client.voxeldoc.capture.entity.BlockEntityCapture
import io.karma.scaffold.client.voxeldoc.capture.entity.EntityCapture
import io.karma.scaffold.common.block.ConnectedBlock
import io.karma.scaffold.common.block.ModelBlock
import io.karma.scaffold.common.item.ModelItem
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * The three flags tell callers what a kind covers; BLOCK_ENTITY is the only constant with both
 * isBlock and isEntity set.
 */
@OnlyIn(Dist.CLIENT)
@Suppress("SpellCheckingInspection")
enum class CaptureType(val friendlyName: String, val isBlock: Boolean, val isItem: Boolean, val isEntity: Boolean, private val predicate: (Any) -> Boolean, private val factory: (Any, Array<out Any>) -> Capture) {
    /**
     * Order matters here: ITEM accepts any Item, so it must follow MODEL_ITEM and CC_ITEM, or
     * derive would never return those two.
     */
    MODEL_ITEM("Scaffold Model Item", false, true, false, Internals::isModelItem, Internals::createModelItemCapture),
    CC_ITEM("CCL Item", false, true, false, Internals::isCCLItem, Internals::createCCLItemCapture),
    ITEM("Baked Item", false, true, false, Internals::isBakedItem, Internals::createBakedItemCapture),
    /**
     * BLOCK likewise accepts any Block and must stay last among block kinds; a block that is both
     * ModelBlock and ConnectedBlock resolves to MODEL_BLOCK.
     */
    MODEL_BLOCK("Scaffold Model Block", true, false, false, Internals::isModelBlock, Internals::createModelBlockCapture),
    CT_BLOCK("Scaffold CT Block", true, false, false, Internals::isCTBlock, Internals::createConnectedBlockCapture),
    CC_BLOCK("CCL Block", true, false, false, Internals::isCCLBlock, Internals::createCCLBlockCapture),
    BLOCK("Baked Block", true, false, false, Internals::isBakedBlock, Internals::createBakedBlockCapture),
    BLOCK_ENTITY("Block Entity", true, false, true, Internals::isBlockEntity, Internals::createBlockEntityCapture),
    ENTITY("Entity", false, false, true, Internals::isEntity, Internals::createEntityCapture);

    val isBlockEntity get() = isBlock && isEntity

    /**
     * params reaches the factory as an array; only the baked and CCL block factories read it.
     */
    fun capture(of: Any, vararg params: Any): Capture {
        return factory(of, params)
    }

    companion object {
        fun derive(value: Any): CaptureType? {
            var value = value
            // For an EntityType, derive returns null without testing any predicate if the
            // Minecraft field read here is null or the created value is null.
            value = when (value) {
                is ItemStack -> value.m_41720_()
                is BlockState -> value.m_60734_()
                is EntityType<*> -> value.m_20615_(Minecraft.m_91087_().f_91073_ ?: return null) ?: return null
                else -> value
            }
            // The first match wins; for example, an Item matching isModelItem yields MODEL_ITEM
            // even though ITEM would also match.
            for (type in values()) {
                if (type.predicate(value)) {
                    return type
                }
            }
            // Reached for values no predicate accepts, such as a String.
            return null
        }
    }


    object Internals {
        /**
         * True for a ModelItem, or for an Item whose Block.m_49814_ result is a ModelBlock; any
         * non-Item gives false.
         */
        internal fun isModelItem(v: Any) = (v as? Item)?.let { Block.m_49814_(it) is ModelBlock || it is ModelItem } ?: false
        internal fun createModelItemCapture(v: Any, params: Array<out Any>): Capture = ModelItemCapture(v as ItemStack)

        internal fun isBakedItem(v: Any) = v is Item
        internal fun createBakedItemCapture(v: Any, params: Array<out Any>): Capture = BakedItemCapture(v as ItemStack)

        internal fun isCCLItem(v: Any) = v is Item && RenderingRegistry.findItemRenderer(v) != null
        internal fun createCCLItemCapture(v: Any, params: Array<out Any>): Capture = CCLItemCapture(v as ItemStack)

        internal fun isModelBlock(v: Any) = v is Block && v is ModelBlock
        internal fun createModelBlockCapture(v: Any, params: Array<out Any>): Capture = ModelBlockCapture(v as BlockState)

        internal fun isCTBlock(v: Any) = v is Block && v is ConnectedBlock
        internal fun createConnectedBlockCapture(v: Any, params: Array<out Any>): Capture = ConnectedBlockCapture(v as BlockState)

        internal fun isBakedBlock(v: Any) = v is Block
        /**
         * Exactly one param is cast to BlockPos; any other count, including two, uses the
         * constructor without a position.
         */
        internal fun createBakedBlockCapture(v: Any, params: Array<out Any>): Capture = if (params.size == 1) BakedBlockCapture(v as BlockState, params[0] as BlockPos) else BakedBlockCapture(v as BlockState)

        internal fun isCCLBlock(v: Any) = v is Block && RenderingRegistry.findBlockRenderer(v) != null
        internal fun createCCLBlockCapture(v: Any, params: Array<out Any>): Capture = if (params.size == 1) CCLBlockCapture(v as BlockState, params[0] as BlockPos) else CCLBlockCapture(v as BlockState)

        internal fun isEntity(v: Any) = v is Entity
        // Captures a fresh copy of the entity carrying over its synced data
        internal fun createEntityCapture(v: Any, params: Array<out Any>): Capture = (v as Entity).let {
            // The !! throws NullPointerException if m_20615_ returns null.
            val copy = it.m_6095_().m_20615_(it.f_19853_)!!
            // A null list from the source entity is replaced by an empty one, so the copy keeps
            // its own values.
            copy.m_20088_().m_135356_(it.m_20088_().m_135384_() ?: listOf())
            return EntityCapture(copy)
        }

        /**
         * derive never converts a value into a BlockEntity, so this matches only when a
         * BlockEntity is passed in directly.
         */
        internal fun isBlockEntity(v: Any) = v is BlockEntity
        internal fun createBlockEntityCapture(v: Any, params: Array<out Any>): Capture = BlockEntityCapture(v as BlockEntity)

    }
}
