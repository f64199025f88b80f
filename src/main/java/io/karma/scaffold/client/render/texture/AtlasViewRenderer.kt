/*
 * Draws the block atlas as an overlay above every other HUD layer, only while a flag is set.
 * onRegisterOverlays registers the object under "atlas_view", toggleVisibility flips the flag, and
 * render checks it each frame.
 */
package io.karma.scaffold.client.render.texture

import com.mojang.blaze3d.vertex.PoseStack

import io.karma.scaffold.client.hooks.ScaffoldTextureAtlas

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Gui
import net.minecraft.client.renderer.Sheets
import net.minecraft.client.renderer.texture.TextureAtlas
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent
import net.minecraftforge.client.gui.overlay.ForgeGui
import net.minecraftforge.client.gui.overlay.IGuiOverlay

@OnlyIn(Dist.CLIENT)
object AtlasViewRenderer : IGuiOverlay {
    /**
     * Starts false, so nothing is drawn until toggleVisibility is first called.
     */
    private var isVisible = false

    internal fun onRegisterOverlays(event: RegisterGuiOverlaysEvent) {
        event.registerAboveAll("atlas_view", this)
    }

    override fun render(
        gui: ForgeGui,
        poseStack: PoseStack,
        partialTick: Float,
        screenWidth: Int,
        screenHeight: Int
    ) {
        if(!isVisible) {
            return
        }
        // The block atlas must be a ScaffoldTextureAtlas; any other type makes render throw
        // IllegalStateException through error.
        val atlas = Minecraft.m_91087_().modelManager.getAtlas(TextureAtlas.LOCATION_BLOCKS) as? ScaffoldTextureAtlas
            ?: error("Something went wrong with a Mixin")
        val w = atlas.width
        val h = atlas.height
        val renderType = Sheets.cutoutBlockSheet()
        poseStack.m_85836_()
        renderType.m_110185_()
        poseStack.m_85841_(1.5F, 1.5F, 1.5F)
        // The drawn size and the declared texture size are both half the atlas, so the whole atlas
        // appears at half size; with the 1.5 factor, a 2048x1024 atlas covers 1536x768 units
        // starting at (15, 15).
        Gui.blit(poseStack, 10, 10, 0F, 0F, w shr 1, h shr 1, w shr 1, h shr 1)
        renderType.m_110188_()
        poseStack.m_85849_()
    }

    internal fun toggleVisibility() {
        isVisible = !isVisible
    }

    internal fun isVisible() = isVisible
}
