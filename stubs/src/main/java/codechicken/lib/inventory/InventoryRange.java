// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.inventory;

import net.minecraft.world.Container;

/** Slots fslot (inclusive) to lslot (exclusive) of a container. */
public class InventoryRange {
    public final Container inv;
    public final int fslot, lslot;

    public InventoryRange(Container inv, int fslot, int lslot) {
        this.inv = inv;
        this.fslot = fslot;
        this.lslot = lslot;
    }
}
