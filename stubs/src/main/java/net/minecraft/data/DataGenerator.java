// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final Path outputFolder;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    public Path getOutputFolder() {
        return outputFolder;
    }

    /** [addProvider] keeps the provider only if it is to run. */
    public void m_236039_(boolean run, DataProvider provider) {
        if (run) {
            providers.add(provider);
        }
    }

    /** Host hook: runs every added provider, in order, into the output folder. */
    public void run() throws IOException {
        for (DataProvider provider : providers) {
            provider.run(CachedOutput.NO_CACHE);
        }
    }
}
