// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.datagen.recipe;

import com.fasterxml.jackson.databind.node.ObjectNode;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** A cooking recipe of the given type (smelting, blasting, smoking, campfire_cooking). */
public class FurnaceRecipeBuilder extends AbstractRecipeBuilder {
    private final String type;
    private ItemLike ingredient;
    private float experience;
    private int cookingTime;

    public FurnaceRecipeBuilder(String type, int cookingTime, ResourceLocation id, ItemStack result) {
        super(id, result);
        this.type = type;
        this.cookingTime = cookingTime;
    }

    public FurnaceRecipeBuilder ingredient(ItemLike item) {
        ingredient = item;
        return this;
    }

    public FurnaceRecipeBuilder experience(float xp) {
        experience = xp;
        return this;
    }

    public FurnaceRecipeBuilder cookingTime(int ticks) {
        cookingTime = ticks;
        return this;
    }

    @Override
    public ObjectNode build() {
        if (ingredient == null) throw new IllegalStateException("No ingredient for " + id);
        ObjectNode json = json(type);
        json.set("ingredient", ingredientJson(ingredient));
        if (result.getCount() > 1) json.set("result", resultJson());
        else json.put("result", itemId(result.getItem()));
        json.put("experience", experience);
        json.put("cookingtime", cookingTime);
        return json;
    }
}
