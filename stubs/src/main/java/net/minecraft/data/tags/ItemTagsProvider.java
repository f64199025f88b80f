// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.data.tags;

import net.minecraft.data.DataGenerator;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemTagsProvider extends TagsProvider<Item> {
    private final BlockTagsProvider blockTags;

    public ItemTagsProvider(DataGenerator generator, BlockTagsProvider blockTags, String modId, ExistingFileHelper existingFileHelper) {
        super(generator, "items", ForgeRegistries.ITEMS::getKey, modId, existingFileHelper);
        this.blockTags = blockTags;
    }

    /** [copy] Adds the ids in the block tag (as the block tag provider, run before, built it) to the item tag. */
    protected void m_206421_(TagKey<Block> blockTag, TagKey<Item> itemTag) {
        m_206424_(itemTag).values.addAll(blockTags.m_206424_(blockTag).values);
    }

    @Override
    protected void m_6577_() {
    }
}
