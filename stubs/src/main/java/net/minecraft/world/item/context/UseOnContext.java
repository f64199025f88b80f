// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;

public class UseOnContext {
    private final Direction clickedFace;

    public UseOnContext(Direction clickedFace) {
        this.clickedFace = clickedFace;
    }

    /** [getClickedFace] */
    public Direction m_43719_() {
        return clickedFace;
    }
}
