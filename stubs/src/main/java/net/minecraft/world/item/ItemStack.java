// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    public static final ItemStack EMPTY = f_41583_;

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    /** [getItem] null for the empty stack. */
    public Item m_41720_() {
        // Minecraft returns air for any empty stack; this stub returns the held item, even at
        // count zero.
        return item;
    }

    public Item getItem() {
        return item;
    }

    /** [isEmpty] */
    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public boolean isEmpty() {
        return m_41619_();
    }

    public ItemStack copy() {
        return m_41619_() ? EMPTY : new ItemStack(item, count);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
