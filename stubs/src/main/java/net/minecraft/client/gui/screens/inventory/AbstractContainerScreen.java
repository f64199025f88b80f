// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T> extends Screen {
    /** Host side: the slot under the mouse, or null. */
    public Slot hoveredSlot;

    public Slot getSlotUnderMouse() {
        return hoveredSlot;
    }
}
