/*
 * Collects recipes for this mod. Every block and item registered under the mod's id that
 * implements the scaffold's own RecipeProvider interface is handed this object and calls its
 * builder methods to add recipes. The overrides below forward unchanged to the base class,
 * covering shaped, shapeless and four furnace-style builders, each taking an ItemLike or an
 * ItemStack result. m_6055_ names the provider after the mod.
 */
package io.karma.scaffold.common.datagen.provider

import codechicken.lib.datagen.recipe.FurnaceRecipeBuilder
import codechicken.lib.datagen.recipe.RecipeProvider
import codechicken.lib.datagen.recipe.ShapedRecipeBuilder
import codechicken.lib.datagen.recipe.ShapelessRecipeBuilder
import io.karma.scaffold.common.datagen.RecipeBuilder
import io.karma.scaffold.common.util.Scaffold
import net.minecraft.data.DataGenerator
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike
import net.minecraftforge.registries.ForgeRegistries

class DefaultRecipeProvider internal constructor(private val scaffold: Scaffold, generator: DataGenerator) :
    RecipeProvider(generator), RecipeBuilder {
    override fun registerRecipes() {
        val modId = scaffold.modId
        // The scaffold interface is written fully qualified because the simple name RecipeProvider
        // already refers to the imported base class. Blocks run before items, so block recipes are
        // generated first. The namespace comes from the entry's own registry key rather than a
        // getKey lookup.
        ForgeRegistries.BLOCKS.entries.forEach { (key, value) ->
            if (key.m_135782_().m_135827_() == modId) if (value is io.karma.scaffold.common.datagen.RecipeProvider) value.generateRecipes(
                this
            )
        }
        // Items get the same filter. An item whose block was handled above still gets its own
        // call, since the two registries are walked separately.
        ForgeRegistries.ITEMS.entries.forEach { (key, value) ->
            if (key.m_135782_().m_135827_() == modId) if (value is io.karma.scaffold.common.datagen.RecipeProvider) value.generateRecipes(
                this
            )
        }
    }

    /**
     * With modId "scaffold" this returns "scaffold_recipes".
     */
    override fun m_6055_(): String {
        return "${scaffold.modId}_recipes"
    }

    // Expose the builder helpers of the base provider through RecipeBuilder
    public override fun shapedRecipe(result: ItemLike?): ShapedRecipeBuilder {
        return super.shapedRecipe(result)
    }

    /**
     * Count variants pass the result size to the base builder, while the one-argument forms leave
     * the size to the base class.
     */
    public override fun shapedRecipe(result: ItemLike?, count: Int): ShapedRecipeBuilder {
        return super.shapedRecipe(result, count)
    }

    /**
     * Variants taking an id hand it to the base builder as well, and what a null id means is
     * decided there.
     */
    public override fun shapedRecipe(result: ItemLike?, count: Int, id: ResourceLocation?): ShapedRecipeBuilder {
        return super.shapedRecipe(result, count, id)
    }

    /**
     * ItemStack forms take no count argument, because the stack passed in already holds an amount.
     */
    public override fun shapedRecipe(result: ItemStack?): ShapedRecipeBuilder {
        return super.shapedRecipe(result)
    }

    public override fun shapedRecipe(result: ItemStack?, id: ResourceLocation?): ShapedRecipeBuilder {
        return super.shapedRecipe(result, id)
    }

    /**
     * The shapeless helpers mirror the shaped set overload for overload.
     */
    public override fun shapelessRecipe(result: ItemLike?): ShapelessRecipeBuilder {
        return super.shapelessRecipe(result)
    }

    public override fun shapelessRecipe(result: ItemLike?, count: Int): ShapelessRecipeBuilder {
        return super.shapelessRecipe(result, count)
    }

    public override fun shapelessRecipe(result: ItemLike?, count: Int, id: ResourceLocation?): ShapelessRecipeBuilder {
        return super.shapelessRecipe(result, count, id)
    }

    public override fun shapelessRecipe(result: ItemStack?): ShapelessRecipeBuilder {
        return super.shapelessRecipe(result)
    }

    public override fun shapelessRecipe(result: ItemStack?, id: ResourceLocation?): ShapelessRecipeBuilder {
        return super.shapelessRecipe(result, id)
    }

    /**
     * Smelting, blasting, smoking and campfire all return a FurnaceRecipeBuilder, and each of the
     * four groups has the same five overloads as the shaped helpers.
     */
    public override fun smelting(result: ItemLike?): FurnaceRecipeBuilder {
        return super.smelting(result)
    }

    public override fun smelting(result: ItemLike?, count: Int): FurnaceRecipeBuilder {
        return super.smelting(result, count)
    }

    public override fun smelting(result: ItemLike?, count: Int, id: ResourceLocation?): FurnaceRecipeBuilder {
        return super.smelting(result, count, id)
    }

    public override fun smelting(result: ItemStack?): FurnaceRecipeBuilder {
        return super.smelting(result)
    }

    public override fun smelting(result: ItemStack?, id: ResourceLocation?): FurnaceRecipeBuilder {
        return super.smelting(result, id)
    }

    /**
     * These are the blasting overloads. As everywhere here, nothing is added before calling super,
     * so any change in behaviour belongs in the base class or in the callers.
     */
    public override fun blasting(result: ItemLike?): FurnaceRecipeBuilder {
        return super.blasting(result)
    }

    public override fun blasting(result: ItemLike?, count: Int): FurnaceRecipeBuilder {
        return super.blasting(result, count)
    }

    public override fun blasting(result: ItemLike?, count: Int, id: ResourceLocation?): FurnaceRecipeBuilder {
        return super.blasting(result, count, id)
    }

    public override fun blasting(result: ItemStack?): FurnaceRecipeBuilder {
        return super.blasting(result)
    }

    public override fun blasting(result: ItemStack?, id: ResourceLocation?): FurnaceRecipeBuilder {
        return super.blasting(result, id)
    }

    public override fun smoking(result: ItemLike?): FurnaceRecipeBuilder {
        return super.smoking(result)
    }

    public override fun smoking(result: ItemLike?, count: Int): FurnaceRecipeBuilder {
        return super.smoking(result, count)
    }

    public override fun smoking(result: ItemLike?, count: Int, id: ResourceLocation?): FurnaceRecipeBuilder {
        return super.smoking(result, count, id)
    }

    public override fun smoking(result: ItemStack?): FurnaceRecipeBuilder {
        return super.smoking(result)
    }

    public override fun smoking(result: ItemStack?, id: ResourceLocation?): FurnaceRecipeBuilder {
        return super.smoking(result, id)
    }

    /**
     * The campfire overloads end the list, and each forwards its arguments in the same order it
     * receives them.
     */
    public override fun campfire(result: ItemLike?): FurnaceRecipeBuilder {
        return super.campfire(result)
    }

    public override fun campfire(result: ItemLike?, count: Int): FurnaceRecipeBuilder {
        return super.campfire(result, count)
    }

    public override fun campfire(result: ItemLike?, count: Int, id: ResourceLocation?): FurnaceRecipeBuilder {
        return super.campfire(result, count, id)
    }

    public override fun campfire(result: ItemStack?): FurnaceRecipeBuilder {
        return super.campfire(result)
    }

    public override fun campfire(result: ItemStack?, id: ResourceLocation?): FurnaceRecipeBuilder {
        return super.campfire(result, id)
    }
}
