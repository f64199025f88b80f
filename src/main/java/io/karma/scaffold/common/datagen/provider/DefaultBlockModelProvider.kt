/*
 * Writes a block model for each block in the mod's namespace at modid:block/<path>, with
 * minecraft:builtin/generated as parent. UncheckedModelFile lets that parent be referenced without
 * the existing-file check.
 */
package io.karma.scaffold.common.datagen.provider

import io.karma.scaffold.common.util.Scaffold

import net.minecraft.data.DataGenerator
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.client.model.generators.BlockModelProvider
import net.minecraftforge.client.model.generators.ModelFile
import net.minecraftforge.common.data.ExistingFileHelper
import net.minecraftforge.registries.ForgeRegistries

@Suppress("LeakingThis")
public class DefaultBlockModelProvider(
    private val scaffold: Scaffold,
    generator: DataGenerator,
    exFileHelper: ExistingFileHelper
) : BlockModelProvider(generator, scaffold.modId, exFileHelper) {
    override fun registerModels() {
        // The filter keeps blocks whose namespace equals the mod id, and the !! throws for a
        // keyless block.
        for (block in ForgeRegistries.BLOCKS.values.filter { ForgeRegistries.BLOCKS.getKey(it)!!.m_135827_() == scaffold.modId }) {
            val name = ForgeRegistries.BLOCKS.getKey(block)!!.m_135815_()
            // This is the path DefaultBlockStateProvider points each block's states at.
            val builder = getBuilder("${scaffold.modId}:block/$name")!!

            builder.parent(ModelFile.UncheckedModelFile(ResourceLocation("minecraft", "builtin/generated")))
        }
    }
}
