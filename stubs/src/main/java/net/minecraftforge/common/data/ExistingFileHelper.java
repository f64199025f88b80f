// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.common.data;

/** Plain: the stand-in's providers write without checking which files already exist. */
public class ExistingFileHelper {
}
