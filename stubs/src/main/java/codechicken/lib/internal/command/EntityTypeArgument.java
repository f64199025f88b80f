// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.internal.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.ResourceKeyArgument;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

/** A command argument naming a registered entity type. */
public class EntityTypeArgument {
    public static ResourceKeyArgument<EntityType<?>> entityType() {
        return ResourceKeyArgument.m_212386_(ForgeRegistries.Keys.ENTITY_TYPES);
    }

    public static Holder<EntityType<?>> getEntityType(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        ResourceKey<?> key = ctx.getArgument(name, ResourceKey.class);
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(key.m_135782_());
        if (type == null) throw new CommandSyntaxException("Unknown entity type: " + key.m_135782_());
        return Holder.m_205709_(type);
    }
}
