/*
 * Builds crafting Ingredients from registry-held items and ItemLike values, gets a BlockState from
 * an Item, and writes an Item as a JSON text node holding its registry key.
 */
package io.karma.scaffold.common.util

import com.fasterxml.jackson.databind.JsonNode

import java.util.EnumMap

import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.crafting.Ingredient
import net.minecraft.world.level.ItemLike
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

/**
 * Every registry object in the map is resolved with get() at call time. Each becomes one stack of
 * count items passed to the ingredient.
 */
inline fun <I : ItemLike, S : Enum<S>> EnumMap<S, RegistryObject<out I>>.asIngredient(count: Int = 1): Ingredient =
    Ingredient.m_43927_(*values.map { ItemStack(it.get(), count) }.toTypedArray())

inline fun <reified I : ItemLike> I.asIngredient(count: Int = 1): Ingredient =
    Ingredient.m_43927_(ItemStack(this, count))

inline fun Item.asDefaultState(): BlockState = Block.m_49814_(this).m_49966_()

fun Item.serialize(): JsonNode = JsonUtils.factory.textNode("${ForgeRegistries.ITEMS.getKey(this)}")
