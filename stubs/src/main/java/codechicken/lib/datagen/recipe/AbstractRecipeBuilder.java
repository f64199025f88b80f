// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.datagen.recipe;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** A recipe under construction; build() checks it and gives its JSON. */
public abstract class AbstractRecipeBuilder {
    public final ResourceLocation id;
    protected final ItemStack result;

    protected AbstractRecipeBuilder(ResourceLocation id, ItemStack result) {
        this.id = id;
        this.result = result;
    }

    public abstract ObjectNode build();

    static String itemId(ItemLike item) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item.asItem());
        if (key == null) throw new IllegalStateException("Unregistered item " + item);
        return key.toString();
    }

    static ObjectNode ingredientJson(ItemLike item) {
        return JsonNodeFactory.instance.objectNode().put("item", itemId(item));
    }

    protected ObjectNode json(String type) {
        return JsonNodeFactory.instance.objectNode().put("type", type);
    }

    protected ObjectNode resultJson() {
        ObjectNode node = JsonNodeFactory.instance.objectNode().put("item", itemId(result.getItem()));
        if (result.getCount() != 1) node.put("count", result.getCount());
        return node;
    }
}
