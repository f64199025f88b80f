// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.client.model.generators;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

/** Collects the block states of {@link #registerStatesAndModels()} and writes assets/&lt;ns&gt;/blockstates/&lt;path&gt;.json. */
public abstract class BlockStateProvider implements DataProvider {
    private final Map<ResourceLocation, ModelFile> registeredBlocks = new LinkedHashMap<>();
    private final DataGenerator generator;
    private final String modid;

    /**
     * The helper is ignored here; Forge hands it to its model helpers to check that models exist.
     */
    public BlockStateProvider(DataGenerator generator, String modid, ExistingFileHelper existingFileHelper) {
        this.generator = generator;
        this.modid = modid;
    }

    protected abstract void registerStatesAndModels();

    /** Every state of the block uses the one model. */
    public void simpleBlock(Block block, ModelFile model) {
        registeredBlocks.put(ForgeRegistries.BLOCKS.getKey(block), model);
    }

    @Override
    public void run(CachedOutput output) throws IOException {
        // Writes only blockstate files; Forge's provider also writes the block and item models
        // built through its models() and itemModels() helpers.
        registeredBlocks.clear();
        registerStatesAndModels();
        for (Map.Entry<ResourceLocation, ModelFile> entry : registeredBlocks.entrySet()) {
            ResourceLocation block = entry.getKey();
            ObjectNode json = JsonNodeFactory.instance.objectNode();
            json.putObject("variants").putObject("").put("model", entry.getValue().getLocation().toString());
            DataProvider.saveStable(output, json, generator.getOutputFolder()
                .resolve("assets/" + block.m_135827_() + "/blockstates/" + block.m_135815_() + ".json"));
        }
    }

    @Override
    public String m_6055_() {
        return "Block States: " + modid;
    }
}
