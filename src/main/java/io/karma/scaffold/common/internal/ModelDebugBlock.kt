/*
 * Defines a block, made once per DyeColor, that keeps a direction in its block state and renders
 * through a model. The initial state faces UP, and placement copies the direction from the place
 * context. Both shape queries return the same Shapes.m_83040_() shape. On the client each instance
 * registers its own colored model during construction, and getModel then serves that model for
 * every state.
 */
package io.karma.scaffold.common.internal

import io.karma.scaffold.client.render.model.Model
import io.karma.scaffold.common.block.ModelBlock
import io.karma.scaffold.common.block.SpicyBlock
import io.karma.scaffold.common.item.DefaultBlockItem
import io.karma.scaffold.common.registry.Attach
import io.karma.scaffold.common.util.DyeColor

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.EnumProperty
import net.minecraft.world.level.material.Material
import net.minecraft.world.level.pathfinder.PathComputationType
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.fml.loading.FMLEnvironment

@Attach(DefaultBlockItem::class)
class ModelDebugBlock(val type: DyeColor)
    : SpicyBlock(BlockBehaviour.Properties.m_60939_(Material.f_76278_)), ModelBlock {
    /**
     * Client-only and registered with the block, once per instance, under the color's serialized
     * name, so each DyeColor variant gets its own entry. Its "color" provider returns that color's
     * RGBA as an unsigned int.
     */
    @get:OnlyIn(Dist.CLIENT)
    private val model by lazy {
        ScaffoldMod.modelLoader.registerModel(
            "models/block/model_debug_block",
            type.serializedName
        ) { withColorProvider("color") { this@ModelDebugBlock.type.color.colour.rgba().toUInt() } }
    }

    init {
        creativeTab = CreativeModeTab.f_40753_
        // Sets the initial state's direction to UP, using the shared property that m_7926_ adds to
        // the definition.
        m_49959_(f_49792_.m_61090_().m_61124_(direction, Direction.UP))
        // The client loads the model with the block, at the start.
        if (FMLEnvironment.dist === Dist.CLIENT) model
    }

    override fun m_7926_(builder: StateDefinition.Builder<Block, BlockState>) {
        // Only direction is declared, so each instance has one state per Direction value.
        builder.m_61104_(direction)
    }

    override fun m_5573_(context: BlockPlaceContext): BlockState? {
        // Starts from m_49966_() and overrides only the direction, with the value that
        // context.m_43719_() returns.
        return m_49966_().m_61124_(direction, context.m_43719_())
    }

    override fun m_7357_(
        state: BlockState,
        world: BlockGetter,
        pos: BlockPos,
        type: PathComputationType
    ): Boolean {
        // Returns false for every state, position and PathComputationType.
        return false
    }

    override fun m_7952_(state: BlockState, world: BlockGetter, pos: BlockPos): VoxelShape {
        // Returns the same shape as m_5909_, regardless of state or position.
        return Shapes.m_83040_()
    }

    override fun m_5909_(
        state: BlockState,
        world: BlockGetter,
        pos: BlockPos,
        context: CollisionContext
    ): VoxelShape {
        return Shapes.m_83040_()
    }

    @OnlyIn(Dist.CLIENT)
    override fun getModel(state: BlockState): Model {
        // Invokes the lazily registered value as a function; the state is ignored, so every state
        // of this instance shares one model.
        return model()
    }

    override fun getTranslation(locale: String): String {
        return "Debug Model Block"
    }

    companion object {
        /**
         * Kept in the companion so every color instance shares one property named direction that
         * accepts any Direction.
         */
        private val direction = EnumProperty.m_61587_("direction", Direction::class.java)
    }
}
