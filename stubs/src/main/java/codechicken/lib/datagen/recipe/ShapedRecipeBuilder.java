// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.datagen.recipe;

import com.fasterxml.jackson.databind.node.ObjectNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder extends AbstractRecipeBuilder {
    private final List<String> pattern = new ArrayList<>();
    private final Map<Character, ItemLike> keys = new LinkedHashMap<>();

    public ShapedRecipeBuilder(ResourceLocation id, ItemStack result) {
        super(id, result);
    }

    public ShapedRecipeBuilder patternLine(String line) {
        if (!pattern.isEmpty() && line.length() != pattern.get(0).length()) throw new IllegalArgumentException("Pattern lines of " + id + " differ in width");
        pattern.add(line);
        return this;
    }

    public ShapedRecipeBuilder key(char c, ItemLike item) {
        if (c == ' ') throw new IllegalArgumentException("' ' is reserved for empty slots");
        if (keys.put(c, item) != null) throw new IllegalArgumentException("Key '" + c + "' of " + id + " defined twice");
        return this;
    }

    /** Every pattern symbol needs a key and every key must be used. */
    @Override
    public ObjectNode build() {
        if (pattern.isEmpty()) throw new IllegalStateException("No pattern for " + id);
        String all = String.join("", pattern);
        for (char c : all.toCharArray())
            if (c != ' ' && !keys.containsKey(c)) throw new IllegalStateException("Pattern of " + id + " uses undefined key '" + c + "'");
        ObjectNode json = json("minecraft:crafting_shaped");
        pattern.forEach(json.putArray("pattern")::add);
        ObjectNode key = json.putObject("key");
        keys.forEach((c, item) -> {
            if (all.indexOf(c) < 0) throw new IllegalStateException("Key '" + c + "' of " + id + " is unused");
            key.set(String.valueOf(c), ingredientJson(item));
        });
        json.set("result", resultJson());
        return json;
    }
}
