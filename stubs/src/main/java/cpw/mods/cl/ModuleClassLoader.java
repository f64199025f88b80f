// Stand-in for cpw's securejarhandler (no registry serves it): only what io.karma.scaffold calls.
package cpw.mods.cl;

public class ModuleClassLoader extends ClassLoader {
}
