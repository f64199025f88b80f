// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.fml;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final Map<String, ModContainer> containers = new ConcurrentHashMap<>();
    private ModContainer activeContainer;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public ModContainer getActiveContainer() {
        return activeContainer;
    }

    public String getActiveNamespace() {
        return activeContainer == null ? "minecraft" : activeContainer.getModId();
    }

    /** Host hook: makes the container active (null for none). */
    public void setActiveContainer(ModContainer container) {
        activeContainer = container;
    }

    /** Host hook: makes the container of the mod id active, creating it on first use, and returns it. */
    public ModContainer setActive(String modId) {
        ModContainer container = containers.computeIfAbsent(modId, ModContainer::new);
        setActiveContainer(container);
        return container;
    }
}
