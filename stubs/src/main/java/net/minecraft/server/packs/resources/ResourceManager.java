// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

public interface ResourceManager {
    /** [getResource] */
    Optional<Resource> m_213713_(ResourceLocation location);

    /** [open] */
    default InputStream m_215595_(ResourceLocation location) throws IOException {
        return m_213713_(location).orElseThrow(() -> new FileNotFoundException(location.toString())).open();
    }
}
