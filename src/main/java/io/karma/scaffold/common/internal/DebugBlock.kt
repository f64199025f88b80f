/*
 * Defines a textured debug block that creates a DebugBlockEntity for a given position and state,
 * and adds two recipes during data generation. @Attach pairs it with that entity type and a
 * default item, and init assigns the creative tab.
 */
package io.karma.scaffold.common.internal

import io.karma.scaffold.common.block.EntityProvidingBlock
import io.karma.scaffold.common.block.SpicyTexturedBlock
import io.karma.scaffold.common.block.TexturedBlock
import io.karma.scaffold.common.datagen.RecipeBuilder
import io.karma.scaffold.common.datagen.RecipeProvider
import io.karma.scaffold.common.datagen.Tags
import io.karma.scaffold.common.item.DefaultBlockItem
import io.karma.scaffold.common.registry.Attach

import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.material.Material

@Tags("scaffold:debug_block")
@Attach(DebugBlockEntity::class, DefaultBlockItem::class)
class DebugBlock : SpicyTexturedBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60966_()),
    EntityProvidingBlock<DebugBlockEntity>, TexturedBlock, RecipeProvider {
    init {
        creativeTab = CreativeModeTab.f_40753_
    }

    /**
     * Builds a new entity on each call, tied to the given position and state.
     */
    override fun m_155267_(pos: BlockPos, state: BlockState): DebugBlockEntity {
        return DebugBlockEntity(pos, state)
    }

    override fun getTranslation(locale: String): String {
        return "Debug Block"
    }

    /**
     * Both recipes yield one of this block and carry distinct ids. The shaped one fills all nine
     * slots of the 3x3 grid with the single key X, and the shapeless one takes one item. Each
     * chain ends in build() before the next one starts.
     */
    override fun generateRecipes(builder: RecipeBuilder) {
        builder
            .shapedRecipe(ItemStack(this), ResourceLocation("scaffold", "debug_block_from_dirt"))
            .patternLine("XXX")
            .patternLine("XXX")
            .patternLine("XXX")
            .key('X', Blocks.f_50493_)
            .build()
        builder
            .shapelessRecipe(ItemStack(this), ResourceLocation("scaffold", "debug_block_from_diamond"))
            .addIngredient(Items.f_42415_)
            .build()
    }
}
