// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.datagen;

import com.fasterxml.jackson.databind.node.ObjectNode;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.registries.ForgeRegistries;

/** Writes each table that registerTables() registers to data/<ns>/loot_tables/<path>.json. */
public abstract class LootTableProvider implements DataProvider {
    protected final DataGenerator generator;
    private final Map<ResourceLocation, ObjectNode> tables = new LinkedHashMap<>();

    protected LootTableProvider(DataGenerator generator) {
        this.generator = generator;
    }

    protected abstract void registerTables();

    protected void register(ResourceLocation name, String type, LootPool.Builder... pools) {
        if (tables.put(name, LootTable.toJson(type, pools)) != null) throw new IllegalStateException("Duplicate loot table " + name);
    }

    @Override
    public void run(CachedOutput output) throws IOException {
        tables.clear();
        registerTables();
        for (Map.Entry<ResourceLocation, ObjectNode> table : tables.entrySet()) {
            ResourceLocation name = table.getKey();
            DataProvider.saveStable(output, table.getValue(),
                generator.getOutputFolder().resolve("data/" + name.m_135827_() + "/loot_tables/" + name.m_135815_() + ".json"));
        }
    }

    /** Block tables, named <ns>:blocks/<path> after the block's registry name. */
    public static abstract class BlockLootProvider extends LootTableProvider {
        protected BlockLootProvider(DataGenerator generator) {
            super(generator);
        }

        protected void register(Block block, LootPool.Builder... pools) {
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
            if (key == null) throw new IllegalArgumentException("Unregistered block " + block);
            register(new ResourceLocation(key.m_135827_(), "blocks/" + key.m_135815_()), "minecraft:block", pools);
        }
    }
}
