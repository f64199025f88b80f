// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_42535_ = item("white_dye");
    public static final Item f_42536_ = item("orange_dye");
    public static final Item f_42537_ = item("magenta_dye");
    public static final Item f_42538_ = item("light_blue_dye");
    public static final Item f_42539_ = item("yellow_dye");
    public static final Item f_42489_ = item("pink_dye");
    public static final Item f_42540_ = item("lime_dye");
    public static final Item f_42490_ = item("gray_dye");
    public static final Item f_42491_ = item("light_gray_dye");
    public static final Item f_42492_ = item("cyan_dye");
    public static final Item f_42493_ = item("purple_dye");
    public static final Item f_42494_ = item("blue_dye");
    public static final Item f_42495_ = item("brown_dye");
    public static final Item f_42496_ = item("green_dye");
    public static final Item f_42497_ = item("red_dye");
    public static final Item f_42498_ = item("black_dye");
    public static final Item f_42415_ = item("diamond");

    /** Registered as minecraft:<name>, as vanilla's items are. */
    private static Item item(String name) {
        // Every item is a plain Item with no creative tab, unlike Minecraft, whose dyes are
        // DyeItems and whose dyes and diamond sit in the materials tab.
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
