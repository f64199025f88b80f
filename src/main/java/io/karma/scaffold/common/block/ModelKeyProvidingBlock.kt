/*
 * Supplies string keys for cached models, taken from ModelCache for block states and for item
 * stacks. world and pos are accepted but unused, so a block key depends on the state alone.
 */
package io.karma.scaffold.common.block

import io.karma.scaffold.client.render.model.ModelCache
import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@Deprecated("Use ModelBlock instead")
public interface ModelKeyProvidingBlock {

    @OnlyIn(Dist.CLIENT)
    public fun getRenderKey(state: BlockState, world: BlockAndTintGetter, pos: BlockPos): String {
        return ModelCache.getBlockModelKey(state)
    }

    @OnlyIn(Dist.CLIENT)
    public fun getRenderKey(stack: ItemStack): String {
        return ModelCache.getItemModelKey(stack)
    }
}
