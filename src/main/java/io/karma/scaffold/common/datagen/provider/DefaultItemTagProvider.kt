/*
 * Generates item tags for this mod in two passes. First, each of the mod's items that implements
 * TagProvider gets a generateTags callback, which turns every name it receives into an
 * item-registry TagKey. Second, the Tags annotations on the mod's TagProvider blocks are mirrored
 * from block TagKeys to item TagKeys. Both passes pick entries by comparing the key part returned
 * by m_135827_ with modId.
 */
package io.karma.scaffold.common.datagen.provider

import io.karma.scaffold.common.datagen.TagProvider
import io.karma.scaffold.common.datagen.Tags
import kotlin.reflect.full.findAnnotation
import net.minecraft.data.DataGenerator
import net.minecraft.data.tags.BlockTagsProvider
import net.minecraft.data.tags.ItemTagsProvider
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey
import net.minecraft.world.item.Item
import net.minecraftforge.common.data.ExistingFileHelper
import net.minecraftforge.registries.ForgeRegistries

class DefaultItemTagProvider internal constructor(
    generator: DataGenerator,
    blockTagsProvider: BlockTagsProvider,
    modId: String,
    fileHelper: ExistingFileHelper
) : ItemTagsProvider(generator, blockTagsProvider, modId, fileHelper) {
    override fun m_6577_() {
        ForgeRegistries.ITEMS.values.filter {
            ForgeRegistries.ITEMS.getKey(it)!!.m_135827_() == this.modId
        }.forEach { item ->
            if (item is TagProvider<*>) (item as TagProvider<Item>).generateTags {
                m_206424_(TagKey.m_203882_(ForgeRegistries.ITEMS.registryKey, it))
            }
        }
        // The block tags of this mod's tagged blocks are copied into item tags of the same name,
        // so their BlockItems carry them too.
        ForgeRegistries.BLOCKS.values.filter {
            it is TagProvider<*> && ForgeRegistries.BLOCKS.getKey(it)!!.m_135827_() == this.modId
        }.flatMap { it::class.findAnnotation<Tags>()?.value?.asList() ?: emptyList() }.distinct()
            .mapNotNull { ResourceLocation.m_135820_(it) }.forEach {
                m_206421_(
                    TagKey.m_203882_(ForgeRegistries.BLOCKS.registryKey, it),
                    TagKey.m_203882_(ForgeRegistries.ITEMS.registryKey, it)
                )
            }
    }
}
