// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** One loaded mod: its id, its constructed instance and its mod event bus. */
public class ModContainer {
    private final String modId;
    private final IEventBus eventBus = new EventBus();
    private Object mod;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    public Object getMod() {
        return mod;
    }

    /** Host hook: the instance of the mod class constructed while this container was active. */
    public void setMod(Object mod) {
        this.mod = mod;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }
}
