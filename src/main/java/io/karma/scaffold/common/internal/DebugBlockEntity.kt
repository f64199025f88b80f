/*
 * Block entity that DebugBlock creates; each construction reads its type from
 * ScaffoldMod.debugBlockEntity, so that entry must be available by then.
 */
package io.karma.scaffold.common.internal

import io.karma.scaffold.common.block.entity.BaseBlockEntity

import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.state.BlockState

class DebugBlockEntity(pos: BlockPos, state: BlockState)
    : BaseBlockEntity<DebugBlockEntity>(ScaffoldMod.debugBlockEntity.get(), pos, state)
