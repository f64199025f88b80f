/*
 * Lets a block skip drawing single faces, in the world or as an item. Both defaults return true,
 * so every side is drawn until an implementer overrides them.
 */
package io.karma.scaffold.common.block

import net.minecraft.client.renderer.RenderType
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

public interface SideAwareBlock {

    @OnlyIn(Dist.CLIENT)
    public fun shouldRenderSide(
        state: BlockState,
        world: BlockAndTintGetter,
        pos: BlockPos,
        direction: Direction,
        renderType: RenderType?
    ): Boolean {
        return true
    }

    @OnlyIn(Dist.CLIENT)
    public fun shouldRenderSide(
        stack: ItemStack,
        direction: Direction,
        renderType: RenderType
    ): Boolean {
        return true
    }
}
