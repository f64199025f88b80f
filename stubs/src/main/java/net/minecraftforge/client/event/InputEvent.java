// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class Key extends InputEvent {
        private final int key;
        private final int action;

        /**
         * Takes only key and action; Forge's Key event also carries the scan code and modifiers.
         */
        public Key(int key, int action) {
            this.key = key;
            this.action = action;
        }

        public int getKey() {
            return key;
        }

        public int getAction() {
            return action;
        }
    }

    public abstract static class MouseButton extends InputEvent {
        public static class Pre extends MouseButton {
        }
    }

    public static class MouseScrollingEvent extends InputEvent {
    }
}
