/*
 * Defines an item rendered with a single model held in its companion, so all instances share it.
 * The first construction on the client triggers the lazy registration, and getModel returns that
 * model for every stack.
 */
package io.karma.scaffold.common.internal

import io.karma.scaffold.client.render.model.Model
import io.karma.scaffold.common.item.ModelItem
import io.karma.scaffold.common.item.SpicyItem

import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.fml.loading.FMLEnvironment

class ModelDebugItem : SpicyItem(Item.Properties().m_41491_(CreativeModeTab.f_40753_)), ModelItem {
    companion object {
        /**
         * Registered once under this path with no variant name, unlike the per-color block model.
         */
        @get:OnlyIn(Dist.CLIENT)
        private val model by lazy { ScaffoldMod.modelLoader.registerModel("models/item/model_debug_item") }
    }

    init {
        // The client loads the model with the first item, at the start.
        if (FMLEnvironment.dist === Dist.CLIENT) model
    }

    @OnlyIn(Dist.CLIENT)
    override fun getModel(stack: ItemStack): Model {
        return model()
    }

    override fun getTranslation(locale: String): String {
        return "Model Debug Item"
    }
}
