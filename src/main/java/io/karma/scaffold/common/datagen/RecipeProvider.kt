/*
 * Hook through which a type declares its recipes using a supplied RecipeBuilder.
 */
package io.karma.scaffold.common.datagen

public interface RecipeProvider {
    public fun generateRecipes(builder: RecipeBuilder)
}
