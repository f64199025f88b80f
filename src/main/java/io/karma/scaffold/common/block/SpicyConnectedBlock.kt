/*
 * Gives a block a connected texture. registerIcons builds a SimpleConnectedTexture from the
 * registry name, registers its sprites with the atlas and stores it, and every getter then returns
 * that stored texture. Both getTexture overloads return its CORNERS sub-texture regardless of
 * side, state or stack, while getConnectedTexture returns the whole texture. registerIcons must
 * run before any getter.
 */
package io.karma.scaffold.common.block

import codechicken.lib.texture.AtlasRegistrar
import io.karma.scaffold.client.render.texture.ConnectedTexture
import io.karma.scaffold.client.render.texture.ConnectedTextureType
import io.karma.scaffold.client.render.texture.SimpleConnectedTexture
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

public abstract class SpicyConnectedBlock(properties: BlockBehaviour.Properties) : SpicyBlock(properties), ConnectedBlock {

    /**
     * Reading this lateinit field before registerIcons assigns it throws
     * UninitializedPropertyAccessException.
     */
    @OnlyIn(Dist.CLIENT)
    protected lateinit var texture: ConnectedTexture
        protected set

    @OnlyIn(Dist.CLIENT)
    public override fun registerIcons(registrar: AtlasRegistrar) {
        // Requires a registry name, since the !! throws a NullPointerException if none is set.
        val name = registryName!!
        // Example: a path of "glass" gives the base location block/glass/glass, so each block's
        // sprites sit in a folder named after the block.
        val texture = SimpleConnectedTexture(
            ResourceLocation(
                name.m_135827_(),
                "block/${name.m_135815_()}/${name.m_135815_()}"
            )
        )
        // Sprites are registered before the field is assigned, so if registerAll throws, texture
        // stays unset.
        texture.registerAll(registrar)
        this.texture = texture
    }

    @OnlyIn(Dist.CLIENT)
    public override fun getConnectedTexture(
        state: BlockState,
        world: BlockAndTintGetter,
        pos: BlockPos,
        renderType: RenderType?
    ): ConnectedTexture {
        // The same texture is returned for every state, position and render type.
        return texture
    }

    @OnlyIn(Dist.CLIENT)
    public override fun getTexture(
        state: BlockState,
        pos: BlockPos,
        world: BlockAndTintGetter,
        side: Direction,
        renderType: RenderType?
    ): TextureAtlasSprite {
        // CORNERS serves as the face sprite for world lookups on every side.
        return texture.getSubTexture(ConnectedTextureType.CORNERS)
    }

    @OnlyIn(Dist.CLIENT)
    public override fun getTexture(stack: ItemStack, side: Direction, renderType: RenderType): TextureAtlasSprite {
        return texture.getSubTexture(ConnectedTextureType.CORNERS)
    }
}
