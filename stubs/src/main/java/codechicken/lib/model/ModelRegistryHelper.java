// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.model;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/** Models to put into the model registry once baking is done. */
public class ModelRegistryHelper {
    private static final Map<ModelResourceLocation, BakedModel> registered = new LinkedHashMap<>();

    public ModelRegistryHelper(IEventBus bus) {
    }

    public void register(ModelResourceLocation location, BakedModel model) {
        synchronized (registered) {
            registered.put(location, model);
        }
    }

    /** Host hook, standing in for the end of model baking: puts every registered model into the registry. */
    public static void bakeInto(Map<ModelResourceLocation, BakedModel> modelRegistry) {
        synchronized (registered) {
            modelRegistry.putAll(registered);
        }
    }
}
