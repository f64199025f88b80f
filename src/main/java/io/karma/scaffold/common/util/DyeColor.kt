/*
 * Links each of sixteen dye colours to the Minecraft DyeColor, the CodeChicken EnumColour, the
 * Forge dye item tag and an item supplier with the same colour name, so code holding one can reach
 * the others. Declaration order fixes each constant's ordinal. serializedName derives a lowercase
 * string from the constant name.
 */
package io.karma.scaffold.common.util

import codechicken.lib.colour.EnumColour
import net.minecraft.tags.TagKey
import net.minecraft.world.item.Item
import net.minecraft.world.item.Items
import net.minecraftforge.common.Tags
import net.minecraft.world.item.DyeColor as MinecraftColor

/**
 * The four values of each constant are paired by hand, so a new colour needs all four slots filled
 * consistently.
 */
enum class DyeColor(
    val dyeColor: MinecraftColor,
    val color: EnumColour,
    val tag: TagKey<Item>,
    val itemSupplier: () -> Item
) {
    /**
     * The item is wrapped in a lambda, so Items is read only when itemSupplier is invoked, not
     * when the enum is initialised.
     */
    WHITE(MinecraftColor.WHITE, EnumColour.WHITE, Tags.Items.DYES_WHITE, { Items.f_42535_ }),
    ORANGE(MinecraftColor.ORANGE, EnumColour.ORANGE, Tags.Items.DYES_ORANGE, { Items.f_42536_ }),
    MAGENTA(MinecraftColor.MAGENTA, EnumColour.MAGENTA, Tags.Items.DYES_MAGENTA, { Items.f_42537_ }),
    LIGHT_BLUE(MinecraftColor.LIGHT_BLUE, EnumColour.LIGHT_BLUE, Tags.Items.DYES_LIGHT_BLUE, { Items.f_42538_ }),
    YELLOW(MinecraftColor.YELLOW, EnumColour.YELLOW, Tags.Items.DYES_YELLOW, { Items.f_42539_ }),
    PINK(MinecraftColor.PINK, EnumColour.PINK, Tags.Items.DYES_PINK, { Items.f_42489_ }),
    LIME(MinecraftColor.LIME, EnumColour.LIME, Tags.Items.DYES_LIME, { Items.f_42540_ }),
    GRAY(MinecraftColor.GRAY, EnumColour.GRAY, Tags.Items.DYES_GRAY, { Items.f_42490_ }),
    LIGHT_GRAY(MinecraftColor.LIGHT_GRAY, EnumColour.LIGHT_GRAY, Tags.Items.DYES_LIGHT_GRAY, { Items.f_42491_ }),
    CYAN(MinecraftColor.CYAN, EnumColour.CYAN, Tags.Items.DYES_CYAN, { Items.f_42492_ }),
    PURPLE(MinecraftColor.PURPLE, EnumColour.PURPLE, Tags.Items.DYES_PURPLE, { Items.f_42493_ }),
    BLUE(MinecraftColor.BLUE, EnumColour.BLUE, Tags.Items.DYES_BLUE, { Items.f_42494_ }),
    BROWN(MinecraftColor.BROWN, EnumColour.BROWN, Tags.Items.DYES_BROWN, { Items.f_42495_ }),
    GREEN(MinecraftColor.GREEN, EnumColour.GREEN, Tags.Items.DYES_GREEN, { Items.f_42496_ }),
    RED(MinecraftColor.RED, EnumColour.RED, Tags.Items.DYES_RED, { Items.f_42497_ }),
    BLACK(MinecraftColor.BLACK, EnumColour.BLACK, Tags.Items.DYES_BLACK, { Items.f_42498_ });

    /**
     * Recomputed on each access with locale-invariant lowercase(); for example LIGHT_BLUE yields
     * light_blue, so renaming a constant changes this string.
     */
    val serializedName: String get() {
        return name.lowercase()
    }
}
