// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.datagen.recipe;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Collects the builders registerRecipes() creates and writes each, built, to
 * data/<ns>/recipes/<path>.json. A recipe's id defaults to its result item's registry name.
 */
public abstract class RecipeProvider implements DataProvider {
    protected final DataGenerator generator;
    private final Map<ResourceLocation, AbstractRecipeBuilder> builders = new LinkedHashMap<>();

    public RecipeProvider(DataGenerator generator) {
        this.generator = generator;
    }

    protected abstract void registerRecipes();

    @Override
    public void run(CachedOutput output) throws IOException {
        builders.clear();
        registerRecipes();
        for (AbstractRecipeBuilder builder : builders.values()) {
            DataProvider.saveStable(output, builder.build(),
                generator.getOutputFolder().resolve("data/" + builder.id.m_135827_() + "/recipes/" + builder.id.m_135815_() + ".json"));
        }
    }

    private <T extends AbstractRecipeBuilder> T add(T builder) {
        if (builders.put(builder.id, builder) != null) throw new IllegalStateException("Duplicate recipe " + builder.id);
        return builder;
    }

    protected ShapedRecipeBuilder shapedRecipe(ItemLike result) {
        return shapedRecipe(result, 1);
    }

    protected ShapedRecipeBuilder shapedRecipe(ItemLike result, int count) {
        return shapedRecipe(new ItemStack(result, count));
    }

    protected ShapedRecipeBuilder shapedRecipe(ItemLike result, int count, ResourceLocation id) {
        return shapedRecipe(new ItemStack(result, count), id);
    }

    protected ShapedRecipeBuilder shapedRecipe(ItemStack result) {
        return shapedRecipe(result, new ResourceLocation(AbstractRecipeBuilder.itemId(result.getItem())));
    }

    protected ShapedRecipeBuilder shapedRecipe(ItemStack result, ResourceLocation id) {
        return add(new ShapedRecipeBuilder(id, result));
    }

    protected ShapelessRecipeBuilder shapelessRecipe(ItemLike result) {
        return shapelessRecipe(result, 1);
    }

    protected ShapelessRecipeBuilder shapelessRecipe(ItemLike result, int count) {
        return shapelessRecipe(new ItemStack(result, count));
    }

    protected ShapelessRecipeBuilder shapelessRecipe(ItemLike result, int count, ResourceLocation id) {
        return shapelessRecipe(new ItemStack(result, count), id);
    }

    protected ShapelessRecipeBuilder shapelessRecipe(ItemStack result) {
        return shapelessRecipe(result, new ResourceLocation(AbstractRecipeBuilder.itemId(result.getItem())));
    }

    protected ShapelessRecipeBuilder shapelessRecipe(ItemStack result, ResourceLocation id) {
        return add(new ShapelessRecipeBuilder(id, result));
    }

    protected FurnaceRecipeBuilder smelting(ItemLike result) {
        return smelting(result, 1);
    }

    protected FurnaceRecipeBuilder smelting(ItemLike result, int count) {
        return smelting(new ItemStack(result, count));
    }

    protected FurnaceRecipeBuilder smelting(ItemLike result, int count, ResourceLocation id) {
        return smelting(new ItemStack(result, count), id);
    }

    protected FurnaceRecipeBuilder smelting(ItemStack result) {
        return smelting(result, new ResourceLocation(AbstractRecipeBuilder.itemId(result.getItem())));
    }

    protected FurnaceRecipeBuilder smelting(ItemStack result, ResourceLocation id) {
        return add(new FurnaceRecipeBuilder("minecraft:smelting", 200, id, result));
    }

    protected FurnaceRecipeBuilder blasting(ItemLike result) {
        return blasting(result, 1);
    }

    protected FurnaceRecipeBuilder blasting(ItemLike result, int count) {
        return blasting(new ItemStack(result, count));
    }

    protected FurnaceRecipeBuilder blasting(ItemLike result, int count, ResourceLocation id) {
        return blasting(new ItemStack(result, count), id);
    }

    protected FurnaceRecipeBuilder blasting(ItemStack result) {
        return blasting(result, new ResourceLocation(AbstractRecipeBuilder.itemId(result.getItem())));
    }

    protected FurnaceRecipeBuilder blasting(ItemStack result, ResourceLocation id) {
        return add(new FurnaceRecipeBuilder("minecraft:blasting", 100, id, result));
    }

    protected FurnaceRecipeBuilder smoking(ItemLike result) {
        return smoking(result, 1);
    }

    protected FurnaceRecipeBuilder smoking(ItemLike result, int count) {
        return smoking(new ItemStack(result, count));
    }

    protected FurnaceRecipeBuilder smoking(ItemLike result, int count, ResourceLocation id) {
        return smoking(new ItemStack(result, count), id);
    }

    protected FurnaceRecipeBuilder smoking(ItemStack result) {
        return smoking(result, new ResourceLocation(AbstractRecipeBuilder.itemId(result.getItem())));
    }

    protected FurnaceRecipeBuilder smoking(ItemStack result, ResourceLocation id) {
        return add(new FurnaceRecipeBuilder("minecraft:smoking", 100, id, result));
    }

    protected FurnaceRecipeBuilder campfire(ItemLike result) {
        return campfire(result, 1);
    }

    protected FurnaceRecipeBuilder campfire(ItemLike result, int count) {
        return campfire(new ItemStack(result, count));
    }

    protected FurnaceRecipeBuilder campfire(ItemLike result, int count, ResourceLocation id) {
        return campfire(new ItemStack(result, count), id);
    }

    protected FurnaceRecipeBuilder campfire(ItemStack result) {
        return campfire(result, new ResourceLocation(AbstractRecipeBuilder.itemId(result.getItem())));
    }

    protected FurnaceRecipeBuilder campfire(ItemStack result, ResourceLocation id) {
        return add(new FurnaceRecipeBuilder("minecraft:campfire_cooking", 600, id, result));
    }
}
