// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.storage.loot.providers.number;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

public class ConstantValue implements NumberProvider {
    public final float value;

    private ConstantValue(float value) {
        this.value = value;
    }

    public static ConstantValue m_165692_(float value) {
        return new ConstantValue(value);
    }

    @Override
    public JsonNode toJson() {
        return JsonNodeFactory.instance.numberNode(value);
    }
}
