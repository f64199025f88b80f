// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** Serves assets/&lt;namespace&gt;/&lt;path&gt; from the classpath. */
public class ReloadableResourceManager implements ResourceManager {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    @Override
    public Optional<Resource> m_213713_(ResourceLocation location) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = (loader != null ? loader : getClass().getClassLoader())
            .getResource("assets/" + location.m_135827_() + "/" + location.m_135815_());
        return Optional.ofNullable(url).map(Resource::new);
    }

    /** [registerReloadListener] */
    public void m_7217_(PreparableReloadListener listener) {
        listeners.add(listener);
    }

    /** Host hook: a resource reload, running the registered listeners in order. */
    public void reload() {
        for (PreparableReloadListener listener : listeners) {
            if (listener instanceof ResourceManagerReloadListener simple) {
                simple.m_6213_(this);
            }
        }
    }
}
