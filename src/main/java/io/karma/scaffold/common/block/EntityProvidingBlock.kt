/*
 * Implements EntityBlock's m_142194_ by forwarding to the supplier's m_155267_, so an implementer
 * writes only the supplier method and both interfaces share it.
 */
package io.karma.scaffold.common.block

import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

interface EntityProvidingBlock<E : BlockEntity> : EntityBlock, BlockEntityType.BlockEntitySupplier<E> {
    override fun m_142194_(pos: BlockPos, state: BlockState): BlockEntity? {
        return m_155267_(pos, state)
    }
}
