/*
 * Adds a direction property to a textured block. It defaults to NORTH and is set on placement from
 * context.m_43719_(). The inherited getTexture does not read the property, so the sprite is the
 * same for every direction.
 */
package io.karma.scaffold.common.block

import net.minecraft.core.Direction
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.EnumProperty

public abstract class SpicyOrientableBlock(properties: BlockBehaviour.Properties) : SpicyTexturedBlock(properties) {

    public companion object {
        /**
         * Held in the companion, so all subclasses share one property instance named "direction".
         */
        public val direction: EnumProperty<Direction> = EnumProperty.m_61587_("direction", Direction::class.java)
    }

    init {
        // The state passed to m_49959_ has direction set to NORTH.
        m_49959_(f_49792_.m_61090_().m_61124_(direction, Direction.NORTH))
    }

    override fun m_7926_(builder: StateDefinition.Builder<Block, BlockState>) {
        // Declares direction to the state builder. This is the property that init and m_5573_ set.
        builder.m_61104_(direction)
    }

    override fun m_5573_(context: BlockPlaceContext): BlockState? {
        // Builds from f_49792_.m_61090_() rather than from super's result, with direction taken
        // from context.m_43719_().
        return f_49792_.m_61090_().m_61124_(direction, context.m_43719_())
    }
}
