// Stand-in for Kotlin for Forge 3 (no registry serves it): only what io.karma.scaffold calls.
package thedarkcolour.kotlinforforge;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class KotlinModLoadingContext {
    private static final KotlinModLoadingContext INSTANCE = new KotlinModLoadingContext();

    public static KotlinModLoadingContext get() {
        return INSTANCE;
    }

    /** The mod event bus of the active mod container. */
    public IEventBus getKEventBus() {
        return ModLoadingContext.get().getActiveContainer().getEventBus();
    }
}
