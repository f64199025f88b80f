// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = block("air", Material.f_76278_);
    public static final Block f_50493_ = block("dirt", Material.f_76279_);

    static {
        f_50016_.properties.canOcclude = false; // air hides no neighbour's face
    }

    /** Registered as minecraft:<name>, with its block item under the same name, as vanilla's blocks are. */
    private static Block block(String name, Material material) {
        Block block = new Block(BlockBehaviour.Properties.m_60939_(material));
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), new BlockItem(block, new Item.Properties()));
        return block;
    }
}
