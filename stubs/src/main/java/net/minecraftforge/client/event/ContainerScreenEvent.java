// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.eventbus.api.Event;

public abstract class ContainerScreenEvent extends Event {
    private final AbstractContainerScreen<?> containerScreen;

    protected ContainerScreenEvent(AbstractContainerScreen<?> containerScreen) {
        this.containerScreen = containerScreen;
    }

    public AbstractContainerScreen<?> getContainerScreen() {
        return containerScreen;
    }

    public abstract static class Render extends ContainerScreenEvent {
        protected Render(AbstractContainerScreen<?> containerScreen) {
            super(containerScreen);
        }

        public static class Foreground extends Render {
            /**
             * Takes only the screen; Forge's Foreground event also carries the pose stack and the
             * mouse position.
             */
            public Foreground(AbstractContainerScreen<?> containerScreen) {
                super(containerScreen);
            }
        }
    }
}
