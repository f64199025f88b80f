// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.datagen.recipe;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ShapelessRecipeBuilder extends AbstractRecipeBuilder {
    private final List<ItemLike> ingredients = new ArrayList<>();

    public ShapelessRecipeBuilder(ResourceLocation id, ItemStack result) {
        super(id, result);
    }

    public ShapelessRecipeBuilder addIngredient(ItemLike item) {
        if (ingredients.size() == 9) throw new IllegalStateException("More than 9 ingredients for " + id);
        ingredients.add(item);
        return this;
    }

    @Override
    public ObjectNode build() {
        if (ingredients.isEmpty()) throw new IllegalStateException("No ingredients for " + id);
        ObjectNode json = json("minecraft:crafting_shapeless");
        ArrayNode array = json.putArray("ingredients");
        ingredients.forEach(item -> array.add(ingredientJson(item)));
        json.set("result", resultJson());
        return json;
    }
}
