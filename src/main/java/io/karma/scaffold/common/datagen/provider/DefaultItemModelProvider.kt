/*
 * Item model provider that gives each item in the mod's namespace a model at modid:item/<path>,
 * parented to minecraft:builtin/generated.
 */
package io.karma.scaffold.common.datagen.provider

import codechicken.lib.datagen.ItemModelProvider

import io.karma.scaffold.common.util.Scaffold

import net.minecraft.data.DataGenerator
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.client.model.generators.ModelFile
import net.minecraftforge.common.data.ExistingFileHelper
import net.minecraftforge.registries.ForgeRegistries

@Suppress("LeakingThis")
public class DefaultItemModelProvider(
    private val scaffold: Scaffold,
    generator: DataGenerator,
    exFileHelper: ExistingFileHelper
) :
    ItemModelProvider(generator, scaffold.modId, exFileHelper) {
    /**
     * The name is built from the mod id, for example modid_item_models.
     */
    override fun m_6055_(): String = "${scaffold.modId}_item_models"
    override fun registerModels() {
        // A keyless item makes the !! throw before the filter finishes.
        for (item in ForgeRegistries.ITEMS.values.filter { ForgeRegistries.ITEMS.getKey(it)!!.m_135827_() == scaffold.modId }) {
            val name = ForgeRegistries.ITEMS.getKey(item)!!.m_135815_()
            val builder = getBuilder("${scaffold.modId}:item/$name")!!
            // This is an unchecked parent reference, so it is not checked against the
            // existing-file helper.
            builder.parent(ModelFile.UncheckedModelFile(ResourceLocation("minecraft", "builtin/generated")))
        }
    }
}
