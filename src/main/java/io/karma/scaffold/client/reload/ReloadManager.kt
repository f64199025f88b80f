/*
 * Keeps reloadable resources and per-location callbacks current from two sources. The game's
 * resource reload reaches m_6213_, which forwards it to entries that opted in. In a development
 * environment, a background thread also watches the source asset directories for file
 * modifications. The registries are concurrent maps because that thread reads them while game code
 * adds and removes entries. init must run to register the listener and start polling, and dispose
 * stops the thread, which then closes every watcher.
 */
package io.karma.scaffold.client.reload

import io.karma.scaffold.client.dispose.Disposable
import io.karma.scaffold.client.dispose.DispositionManager
import io.karma.scaffold.common.internal.ScaffoldMod
import net.minecraft.client.Minecraft
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.ReloadableResourceManager
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.server.packs.resources.ResourceManagerReloadListener
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardWatchEventKinds
import java.nio.file.WatchService
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

@OnlyIn(Dist.CLIENT)
object ReloadManager : ResourceManagerReloadListener, Disposable {
    /**
     * Created once and started only by init, and a Thread cannot be restarted, so polling can run
     * at most once.
     */
    private val thread = Thread { this.pollWatchers() }.apply { name = "Scaffold Reload Manager" }
    /**
     * This is the loop condition for pollWatchers. dispose clears it so the thread finishes its
     * current cycle and exits.
     */
    private val isRunning = AtomicBoolean()
    private val resources: ConcurrentHashMap<ResourceLocation, Reloadable> = ConcurrentHashMap()
    /**
     * Each entry pairs the receiveVanillaReloads flag with a callback, and several callbacks may
     * share one location.
     */
    private val callbacks: ConcurrentHashMap<ResourceLocation, MutableSet<Pair<Boolean, () -> Set<ReloadConsequence>>>> =
        ConcurrentHashMap()
    /**
     * Keyed by watched directory rather than by file, so files in the same folder share one
     * service.
     */
    private val watchers: ConcurrentHashMap<Path, WatchService> = ConcurrentHashMap()
    private var isInitialized = false

    /**
     * Each opted-in resource is reopened from the manager and reloaded, then every opted-in
     * callback runs.
     */
    override fun m_6213_(manager: ResourceManager) {
        this.resources.forEach { location, resource ->
            if (resource.receiveVanillaReloads) {
                manager.m_215595_(location).use {
                    resource.reload(it)
                }
            }
        }
        this.callbacks.values.forEach {
            it.forEach { (receiveVanillaReloads, callback) ->
                if (receiveVanillaReloads) callback()
            }
        }
    }

    override fun dispose() {
        this.isRunning.set(false)
        // Blocks until the loop sees the cleared flag, which can take up to the 500 ms sleep plus
        // one cycle. If init never started the thread, join returns at once.
        this.thread.join()
        ScaffoldMod.logger.info("Stopped model reload polling thread")
    }

    fun addReloadCallback(
        location: ResourceLocation,
        receiveVanillaReloads: Boolean = true,
        callback: () -> Set<ReloadConsequence>
    ) {
        // The initializer runs only for the first callback at a location, so the watcher is
        // created once. The set is backed by a ConcurrentHashMap because the polling thread
        // iterates it.
        this.callbacks.getOrPut(location) {
            val set = Collections.newSetFromMap<Pair<Boolean, () -> Set<ReloadConsequence>>>(
                ConcurrentHashMap()
            )
            this.createWatcher(this.getPath(location))
            return@getOrPut set
        } += Pair(receiveVanillaReloads, callback)
    }

    fun removeReloadCallback(location: ResourceLocation) {
        this.callbacks.remove(location)
    }

    fun addResource(resource: Reloadable) {
        val location = resource.location
        // A second resource with an already registered location is ignored, so the first one stays
        // in place.
        if (this.resources.containsKey(location)) {
            return
        }
        this.resources[location] = resource
        if (this.watchers.containsKey(getPath(location))) {
            return
        }
        this.createWatcher(this.getPath(location))
    }

    fun removeResource(resource: Reloadable) {
        val location = resource.location
        if (!this.resources.containsKey(location)) {
            return
        }
        this.resources -= location
    }

    internal fun init() {
        // Repeated calls return early, so the listener is registered and the thread started at
        // most once.
        if (this.isInitialized) {
            return
        }
        if (ScaffoldMod.isDevEnv) {
            ScaffoldMod.logger.info("Starting resource reload watcher thread")
            this.isRunning.set(true)
            // Hands this object to DispositionManager for a later dispose, which stops the polling
            // thread.
            DispositionManager.disposeOnClose(this)
            this.thread.start()
        }
        val manager = Minecraft.m_91087_().m_91098_()
        // The listener is added only when the manager is reloadable; otherwise game reloads never
        // reach m_6213_.
        if (manager is ReloadableResourceManager) {
            manager.m_7217_(this)
        }
        this.isInitialized = true
    }

    // Resolves the location inside the development source tree
    private fun getPath(location: ResourceLocation): Path {
        // The path is relative to the working directory: parts "a" and "b/c.json" become
        // <cwd>/../src/main/resources/assets/a/b/c.json, normalized to drop the "..". The absolute
        // form lets pollWatchers compare parents with watcher keys by equality.
        val root = Paths.get("../src/main/resources/assets")
        val path = root.resolve(location.m_135827_())
        return path.resolve(location.m_135815_()).toAbsolutePath().normalize()
    }

    private fun pollWatchers() {
        // Reused each cycle. As a set, it runs each distinct consequence once even if several
        // files request it, so two files both returning CLEAR_BAKED_MODEL_CACHE trigger one
        // invalidation.
        val consequences = HashSet<ReloadConsequence>()
        while (this.isRunning.get()) {
            consequences.clear()
            this.watchers.forEach { path, watcher ->
                val key = watcher.poll() ?: return@forEach
                val events = key.pollEvents()
                if (events.isEmpty()) {
                    return@forEach
                }
                // A resource matches when its file lies directly in this directory and an event
                // names that file.
                this.resources.forEach { location, resource ->
                    val resolved = this.getPath(location)
                    val parent = resolved.parent
                    if (parent != path) {
                        return@forEach
                    }
                    if (events.none { it.context() == resolved.fileName }) return@forEach
                    // The changed file is read from the source tree, not through the game's
                    // resource manager.
                    Files.newInputStream(resolved).use {
                        consequences += resource.reload(it)
                    }
                }
                this.callbacks.forEach { (location, callbacks) ->
                    val resolved = this.getPath(location)
                    val parent = resolved.parent
                    if (parent != path) {
                        return@forEach
                    }
                    if (events.none { it.context() == resolved.fileName }) return@forEach
                    // Every callback at the location runs, whatever its receiveVanillaReloads
                    // flag.
                    callbacks.forEach { (_, callback) ->
                        consequences += callback()
                    }
                }
                // Resetting re-arms the key so later modifications in this directory are reported
                // again.
                key.reset()
            }
            // Consequences run on this polling thread, after every directory has been handled.
            consequences.forEach(ReloadConsequence::afterReload)
            Thread.sleep(500L)
        }
        this.clearWatchers()
    }

    private fun clearWatchers() {
        this.watchers.values.forEach(WatchService::close)
        this.watchers.clear()
    }

    private fun createWatcher(path: Path) {
        val parentPath = path.parent
        // Outside the development source tree there is nothing to watch.
        if (!Files.isDirectory(parentPath)) {
            return
        }
        val fileSystem = FileSystems.getDefault()
        // One WatchService per directory; registering the same directory again keeps a single key.
        val watcher = this.watchers.getOrPut(parentPath) { fileSystem.newWatchService() }
        // Only modifications are watched, so newly created or deleted files trigger no reload.
        parentPath.register(
            watcher, StandardWatchEventKinds.ENTRY_MODIFY
        )
    }
}
