// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.nio.file.Path;

public interface DataProvider {
    void run(CachedOutput output) throws IOException;

    String m_6055_();

    /** Writes the JSON, pretty-printed, to the path (vanilla writes Gson; Jackson here). */
    static void saveStable(CachedOutput output, JsonNode json, Path path) throws IOException {
        output.writeIfNeeded(path, new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT).writeValueAsBytes(json));
    }
}
