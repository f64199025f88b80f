/*
 * Gives a block one sprite for all faces. registerIcons asks the atlas registrar for a sprite at
 * block/<path> and stores it when the registrar calls back. Both getTexture overloads then return
 * that stored sprite for any side, state or stack.
 */
package io.karma.scaffold.common.block

import codechicken.lib.texture.AtlasRegistrar
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

public abstract class SpicyTexturedBlock(properties: BlockBehaviour.Properties) : SpicyBlock(properties), TexturedBlock {

    /**
     * This lateinit field is only assigned inside the registrar callback, so reading it before
     * that callback runs throws UninitializedPropertyAccessException.
     */
    @OnlyIn(Dist.CLIENT)
    protected lateinit var texture: TextureAtlasSprite
        protected set

    @OnlyIn(Dist.CLIENT)
    public override fun registerIcons(registrar: AtlasRegistrar) {
        // Needs a registry name, since the !! throws a NullPointerException otherwise.
        val name = registryName!!
        // Example: a path of "stone" requests block/stone under the same first part. The field is
        // set inside the callback, not on this line.
        registrar.registerSprite(ResourceLocation(name.m_135827_(), "block/${name.m_135815_()}")) { texture = it }
    }

    @OnlyIn(Dist.CLIENT)
    public override fun getTexture(
        state: BlockState,
        pos: BlockPos,
        world: BlockAndTintGetter,
        side: Direction,
        renderType: RenderType?
    ): TextureAtlasSprite {
        return texture
    }

    @OnlyIn(Dist.CLIENT)
    public override fun getTexture(stack: ItemStack, side: Direction, renderType: RenderType): TextureAtlasSprite {
        return texture
    }
}
