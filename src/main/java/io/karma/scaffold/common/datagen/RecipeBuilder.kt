/*
 * Contract for starting recipe builders from a result item, passed to
 * RecipeProvider.generateRecipes so that a provider can declare its recipes through it. Each
 * recipe kind (shaped, shapeless, smelting, blasting, smoking, campfire) has five overloads. The
 * ItemLike forms take the result alone, with a count, or with a count and an id. The ItemStack
 * forms take the result alone or with an id. Every parameter is nullable in these signatures, so
 * how null, a zero count or a missing id are handled depends on the implementation.
 */
package io.karma.scaffold.common.datagen

import codechicken.lib.datagen.recipe.FurnaceRecipeBuilder
import codechicken.lib.datagen.recipe.ShapedRecipeBuilder
import codechicken.lib.datagen.recipe.ShapelessRecipeBuilder

import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike

public interface RecipeBuilder {
    public fun shapedRecipe(result: ItemLike?): ShapedRecipeBuilder
    public fun shapedRecipe(result: ItemLike?, count: Int): ShapedRecipeBuilder
    /**
     * The count and id forms are the longest ItemLike variant; the shorter overloads omit trailing
     * arguments rather than taking defaults here.
     */
    public fun shapedRecipe(result: ItemLike?, count: Int, id: ResourceLocation?): ShapedRecipeBuilder

    /**
     * The ItemStack overloads take no count, since an ItemStack carries its own stack size.
     */
    public fun shapedRecipe(result: ItemStack?): ShapedRecipeBuilder
    public fun shapedRecipe(result: ItemStack?, id: ResourceLocation?): ShapedRecipeBuilder

    public fun shapelessRecipe(result: ItemLike?): ShapelessRecipeBuilder
    public fun shapelessRecipe(result: ItemLike?, count: Int): ShapelessRecipeBuilder
    public fun shapelessRecipe(result: ItemLike?, count: Int, id: ResourceLocation?): ShapelessRecipeBuilder

    public fun shapelessRecipe(result: ItemStack?): ShapelessRecipeBuilder
    public fun shapelessRecipe(result: ItemStack?, id: ResourceLocation?): ShapelessRecipeBuilder

    /**
     * Smelting, blasting, smoking and campfire differ only by name at this level, and each returns
     * FurnaceRecipeBuilder, so callers chain the same calls on all four.
     */
    public fun smelting(result: ItemLike?): FurnaceRecipeBuilder
    public fun smelting(result: ItemLike?, count: Int): FurnaceRecipeBuilder
    public fun smelting(result: ItemLike?, count: Int, id: ResourceLocation?): FurnaceRecipeBuilder

    public fun smelting(result: ItemStack?): FurnaceRecipeBuilder
    public fun smelting(result: ItemStack?, id: ResourceLocation?): FurnaceRecipeBuilder

    public fun blasting(result: ItemLike?): FurnaceRecipeBuilder
    public fun blasting(result: ItemLike?, count: Int): FurnaceRecipeBuilder
    public fun blasting(result: ItemLike?, count: Int, id: ResourceLocation?): FurnaceRecipeBuilder

    public fun blasting(result: ItemStack?): FurnaceRecipeBuilder
    public fun blasting(result: ItemStack?, id: ResourceLocation?): FurnaceRecipeBuilder

    public fun smoking(result: ItemLike?): FurnaceRecipeBuilder
    public fun smoking(result: ItemLike?, count: Int): FurnaceRecipeBuilder
    public fun smoking(result: ItemLike?, count: Int, id: ResourceLocation?): FurnaceRecipeBuilder

    public fun smoking(result: ItemStack?): FurnaceRecipeBuilder
    public fun smoking(result: ItemStack?, id: ResourceLocation?): FurnaceRecipeBuilder

    public fun campfire(result: ItemLike?): FurnaceRecipeBuilder
    public fun campfire(result: ItemLike?, count: Int): FurnaceRecipeBuilder
    public fun campfire(result: ItemLike?, count: Int, id: ResourceLocation?): FurnaceRecipeBuilder

    public fun campfire(result: ItemStack?): FurnaceRecipeBuilder
    public fun campfire(result: ItemStack?, id: ResourceLocation?): FurnaceRecipeBuilder
}
