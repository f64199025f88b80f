// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.common.data;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** Collects the translations of {@link #addTranslations()} and writes assets/&lt;modid&gt;/lang/&lt;locale&gt;.json. */
public abstract class LanguageProvider implements DataProvider {
    private final Map<String, String> data = new TreeMap<>();
    private final DataGenerator generator;
    private final String modid;
    private final String locale;

    public LanguageProvider(DataGenerator generator, String modid, String locale) {
        this.generator = generator;
        this.modid = modid;
        this.locale = locale;
    }

    protected abstract void addTranslations();

    @Override
    public void run(CachedOutput output) throws IOException {
        data.clear();
        addTranslations();
        if (!data.isEmpty()) {
            ObjectNode json = JsonNodeFactory.instance.objectNode();
            data.forEach(json::put);
            DataProvider.saveStable(output, json, generator.getOutputFolder().resolve("assets/" + modid + "/lang/" + locale + ".json"));
        }
    }

    @Override
    public String m_6055_() {
        return "Languages: " + locale;
    }

    /** Uses the block's description id, block.&lt;namespace&gt;.&lt;path&gt;. */
    public void add(Block key, String name) {
        // Forge asks the block for its description id, so a block that overrides it gets that key;
        // this stub always derives the key from the registry name.
        add(descriptionId("block", ForgeRegistries.BLOCKS.getKey(key)), name);
    }

    /** Uses the item's description id, item.&lt;namespace&gt;.&lt;path&gt;. */
    public void add(Item key, String name) {
        // The same holds for items: an overridden description id is not used here.
        add(descriptionId("item", ForgeRegistries.ITEMS.getKey(key)), name);
    }

    public void add(String key, String value) {
        if (data.put(key, value) != null) {
            throw new IllegalStateException("Duplicate translation key " + key);
        }
    }

    private static String descriptionId(String type, ResourceLocation id) {
        return type + "." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }
}
