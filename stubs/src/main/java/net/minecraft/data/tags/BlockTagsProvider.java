// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.data.tags;

import net.minecraft.data.DataGenerator;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockTagsProvider extends TagsProvider<Block> {
    public BlockTagsProvider(DataGenerator generator, String modId, ExistingFileHelper existingFileHelper) {
        super(generator, "blocks", ForgeRegistries.BLOCKS::getKey, modId, existingFileHelper);
    }

    /**
     * Empty here; Minecraft's version declares the vanilla block tags.
     */
    @Override
    protected void m_6577_() {
    }
}
