/*
 * Turns an ItemStack into an Ingredient, or into its item's default block state.
 */
package io.karma.scaffold.common.util

import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.crafting.Ingredient
import net.minecraft.world.level.block.state.BlockState

inline fun ItemStack.asIngredient() = Ingredient.m_43927_(this)

inline fun ItemStack.asDefaultState(): BlockState = m_41720_().asDefaultState()
