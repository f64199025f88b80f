// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        overlays.put(id, overlay);
    }

    /** Host hook: the overlays registered so far, bottom to top. */
    public Map<String, IGuiOverlay> getOverlays() {
        return Collections.unmodifiableMap(overlays);
    }
}
