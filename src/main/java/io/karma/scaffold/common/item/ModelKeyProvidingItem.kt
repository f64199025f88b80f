/*
 * A deprecated hook that keys an item's render by stack, delegating to ModelCache.getItemModelKey
 * unless an implementer overrides getRenderKey.
 */
package io.karma.scaffold.common.item

import io.karma.scaffold.client.render.model.ModelCache

import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@Deprecated(message = "Use ModelItem instead")
interface ModelKeyProvidingItem {
    @OnlyIn(Dist.CLIENT)
    fun getRenderKey(stack: ItemStack): String {
        return ModelCache.getItemModelKey(stack)
    }
}
