/*
 * Block tag provider that lets each block of the given mod id declare its own tags by implementing
 * TagProvider. For each such block it calls generateTags. The lambda turns each location into a
 * block TagKey and hands it to the inherited m_206424_, and the block is then passed to the
 * appender that call returns.
 */
package io.karma.scaffold.common.datagen.provider

import io.karma.scaffold.common.datagen.TagProvider

import net.minecraft.data.DataGenerator
import net.minecraft.data.tags.BlockTagsProvider
import net.minecraft.tags.TagKey
import net.minecraft.world.level.block.Block
import net.minecraftforge.common.data.ExistingFileHelper
import net.minecraftforge.registries.ForgeRegistries

@Suppress("LeakingThis")
public class DefaultBlockTagProvider(
    generator: DataGenerator,
    modId: String,
    fileHelper: ExistingFileHelper
) :
    BlockTagsProvider(generator, modId, fileHelper) {
    override fun m_6577_() {
        // modId here is the field inherited from the tags provider
        for (block in ForgeRegistries.BLOCKS.values.filter { ForgeRegistries.BLOCKS.getKey(it)!!.m_135827_() == modId }) {
            if (block is TagProvider<*>) {
                // This cast is unchecked, because the star-projected type check cannot confirm
                // that the type argument is Block.
                val prov = block as TagProvider<Block>
                prov.generateTags { tag ->
                    m_206424_(TagKey.m_203882_(ForgeRegistries.BLOCKS.registryKey, tag))
                }
            }
        }
    }
}
