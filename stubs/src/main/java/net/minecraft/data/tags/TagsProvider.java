// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.data.tags;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/** Collects the tags that {@link #m_6577_()} declares and writes each as data/&lt;ns&gt;/tags/&lt;folder&gt;/&lt;path&gt;.json. */
public abstract class TagsProvider<T> implements DataProvider {
    protected final DataGenerator generator;
    protected final String modId;
    private final String folder;
    private final Function<T, ResourceLocation> keys;
    private final Map<ResourceLocation, TagAppender<T>> builders = new LinkedHashMap<>();

    /**
     * existingFileHelper is ignored here; with Forge, Minecraft uses it to check that referenced
     * elements and tags exist before writing.
     */
    protected TagsProvider(DataGenerator generator, String folder, Function<T, ResourceLocation> keys, String modId,
                           ExistingFileHelper existingFileHelper) {
        this.generator = generator;
        this.folder = folder;
        this.keys = keys;
        this.modId = modId;
    }

    /** [addTags] */
    protected abstract void m_6577_();

    /** [tag] */
    protected TagAppender<T> m_206424_(TagKey<T> tag) {
        return builders.computeIfAbsent(tag.location(), location -> new TagAppender<>(keys));
    }

    @Override
    public void run(CachedOutput output) throws IOException {
        builders.clear();
        m_6577_();
        for (Map.Entry<ResourceLocation, TagAppender<T>> entry : builders.entrySet()) {
            ResourceLocation tag = entry.getKey();
            ObjectNode json = JsonNodeFactory.instance.objectNode().put("replace", false);
            entry.getValue().values.forEach(json.putArray("values")::add);
            DataProvider.saveStable(output, json, generator.getOutputFolder()
                .resolve("data/" + tag.m_135827_() + "/tags/" + folder + "/" + tag.m_135815_() + ".json"));
        }
    }

    @Override
    public String m_6055_() {
        return "Tags for " + folder + " of " + modId;
    }

    /**
     * Only add is here; Minecraft's appender can also add other tags and optional entries.
     */
    public static class TagAppender<T> {
        private final Function<T, ResourceLocation> keys;
        final List<String> values = new ArrayList<>();

        TagAppender(Function<T, ResourceLocation> keys) {
            this.keys = keys;
        }

        /** [add] */
        public TagAppender<T> m_126582_(T value) {
            values.add(Objects.requireNonNull(keys.apply(value), () -> "Unregistered tag element " + value).toString());
            return this;
        }
    }
}
