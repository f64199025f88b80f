// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class InventoryUtils {
    /** Takes up to size items out of the slot and returns them; EMPTY if the slot is empty. */
    public static ItemStack decrStackSize(Container inv, int slot, int size) {
        ItemStack stack = inv.getItem(slot);
        if (stack.isEmpty() || size <= 0) return ItemStack.EMPTY;
        ItemStack taken = stack.copy();
        taken.setCount(Math.min(size, stack.getCount()));
        if (taken.getCount() == stack.getCount()) inv.setItem(slot, ItemStack.EMPTY);
        else stack.setCount(stack.getCount() - taken.getCount());
        inv.setChanged();
        return taken;
    }

    /**
     * Puts the stack into the range: first onto stacks of the same item, then into empty slots, each
     * up to the container's stack limit, skipping slots that refuse it. Returns how many are left;
     * when simulating the container is not changed.
     */
    public static int insertItem(InventoryRange range, ItemStack stack, boolean simulate) {
        Container inv = range.inv;
        int left = stack.getCount(), limit = inv.getMaxStackSize();
        for (int pass = 0; pass < 2 && left > 0; pass++) {
            for (int slot = range.fslot; slot < range.lslot && left > 0; slot++) {
                ItemStack base = inv.getItem(slot);
                if (base.isEmpty() != (pass == 1) || !base.isEmpty() && base.getItem() != stack.getItem() || !inv.canPlaceItem(slot, stack)) continue;
                int moved = Math.min(left, limit - base.getCount());
                if (moved <= 0) continue;
                left -= moved;
                if (simulate) continue;
                if (base.isEmpty()) {
                    base = stack.copy();
                    base.setCount(moved);
                    inv.setItem(slot, base);
                } else base.setCount(base.getCount() + moved);
            }
        }
        if (!simulate && left != stack.getCount()) inv.setChanged();
        return left;
    }
}
