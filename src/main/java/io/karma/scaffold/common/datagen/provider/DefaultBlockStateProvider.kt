/*
 * Gives each block in the mod's namespace a blockstate that uses one model for all of its states
 * through simpleBlock.
 */
package io.karma.scaffold.common.datagen.provider

import io.karma.scaffold.common.util.Scaffold

import net.minecraft.data.DataGenerator
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.client.model.generators.BlockStateProvider
import net.minecraftforge.client.model.generators.ModelFile
import net.minecraftforge.common.data.ExistingFileHelper
import net.minecraftforge.registries.ForgeRegistries

@Suppress("LeakingThis")
public class DefaultBlockStateProvider(
    private val scaffold: Scaffold,
    generator: DataGenerator,
    exFileHelper: ExistingFileHelper
) : BlockStateProvider(generator, scaffold.modId, exFileHelper) {
    override fun registerStatesAndModels() {
        for (block in ForgeRegistries.BLOCKS.values.filter { ForgeRegistries.BLOCKS.getKey(it)!!.m_135827_() == scaffold.modId }) {
            // The model path is block/<registry path> under the mod id, which matches what
            // DefaultBlockModelProvider writes, for example modid:block/ore.
            val model = "block/${ForgeRegistries.BLOCKS.getKey(block)!!.m_135815_()}"
            // This is an unchecked reference, so nothing checks here that the model file exists.
            simpleBlock(block, ModelFile.UncheckedModelFile(ResourceLocation(scaffold.modId, model)))
        }
    }
}
