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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/** A block id, looked up in the block registry, with an optional [property=value,...] list over its default state. */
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
        BlockState state = block.m_49966_();
        // Unlike Minecraft's parser, this one skips no whitespace inside the brackets, lets a
        // property repeat with the last value kept, and reads no NBT block after the state.
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            while (reader.canRead() && reader.peek() != ']') {
                String name = reader.readUnquotedString();
                Property<?> property = block.m_49965_().getProperty(name);
                if (property == null) {
                    // The cursor stays after the name here; Minecraft resets it to the name's
                    // start before throwing.
                    throw new CommandSyntaxException("Block " + id + " does not have property '" + name + "'");
                }
                reader.expect('=');
                state = with(state, property, reader.readUnquotedString(), id);
                if (!reader.canRead() || reader.peek() != ',') {
                    break;
                }
                reader.skip();
            }
            reader.expect(']');
        }
        return new BlockInput(state);
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value, ResourceLocation id)
            throws CommandSyntaxException {
        T parsed = property.getValue(value).orElse(null);
        if (parsed == null) {
            throw new CommandSyntaxException("Block " + id + " does not accept '" + value + "' for " + property.getName() + " property");
        }
        return state.m_61124_(property, parsed);
    }
}
