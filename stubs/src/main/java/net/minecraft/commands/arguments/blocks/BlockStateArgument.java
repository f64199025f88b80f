// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.commands.arguments.blocks;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** A block id, looked up in the block registry; gives the block's default state (no [property] syntax). */
public class BlockStateArgument implements ArgumentType<BlockInput> {
    /** [block] */
    public static BlockStateArgument m_234650_(CommandBuildContext context) {
        return new BlockStateArgument();
    }

    /** [getBlock] */
    public static BlockInput m_116123_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, BlockInput.class);
    }

    @Override
    public BlockInput parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        ResourceLocation id = ResourceLocation.read(reader);
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        if (block == null) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Unknown block type '" + id + "'");
        }
        return new BlockInput(block.m_49966_());
    }
}
