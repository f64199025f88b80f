// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.util;

public class ClientUtils {
    /** Ticks (1/20 s) since the stand-in was loaded, with the fraction of the current tick. */
    public static double getRenderTime() {
        return (System.nanoTime() - START) / 5.0E7;
    }

    private static final long START = System.nanoTime();
}
