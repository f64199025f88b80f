package io.karma.scaffold.common.block

import net.minecraft.client.renderer.RenderType
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * Tint hooks for placed blocks and item stacks. Both defaults return 0xFFFFFFFF, which has all 32
 * bits set.
 */
interface ColoredBlock {
    @OnlyIn(Dist.CLIENT)
    fun getColor(state: BlockState, pos: BlockPos, world: BlockAndTintGetter, side: Direction, renderType: RenderType?): UInt {
        return 0xFFFFFFFFu
    }

    @OnlyIn(Dist.CLIENT)
    fun getColor(stack: ItemStack, side: Direction, renderType: RenderType): UInt {
        return 0xFFFFFFFFu
    }
}
