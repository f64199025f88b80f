package io.karma.scaffold.client.render.model

import com.mojang.blaze3d.systems.RenderSystem
import io.karma.scaffold.client.render.getClient
import io.karma.scaffold.client.dispose.Disposable
import io.karma.scaffold.client.dispose.DispositionManager
import io.karma.scaffold.common.internal.ScaffoldMod
import java.io.InputStream
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardWatchEventKinds
import java.nio.file.WatchEvent
import java.nio.file.WatchService
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
internal object ModelReloadWatcher : Disposable {
    /**
     * The polling thread runs pollWatchers and is started only by init; a Thread cannot be started
     * twice, so init returns early once isInitialized is set.
     */
    private val thread = Thread { pollWatchers() }.apply { name = "SCL Reloader" }
    private val isRunning = AtomicBoolean(false)
    /**
     * Both maps are concurrent because addModel writes to them from the caller's thread while the
     * polling thread iterates over them.
     */
    private val models = ConcurrentHashMap<ModelCandidate, Model>()
    private val watchers = ConcurrentHashMap<Path, WatchService>()
    private var isInitialized = false

    /**
     * Clearing the flag lets the loop finish its current pass, including up to 500 ms of sleep,
     * before join returns; the polling thread then closes the watchers itself. If init never ran,
     * join returns at once because the thread was never started.
     */
    override fun dispose() {
        isRunning.set(false)
        thread.join()
        ScaffoldMod.logger.info("Stopped model reload polling thread")
    }

    /**
     * The path is relative to the process working directory: the location's m_135827_ and then its
     * m_135815_ are resolved under ../src/main/resources/assets, then made absolute and
     * normalized.
     */
    private fun getPath(location: ResourceLocation): Path = Paths
        .get("../src/main/resources/assets")
        .resolve(location.m_135827_())
        .resolve(location.m_135815_())
        .toAbsolutePath()
        .normalize()

    private fun pollWatchers() {
        while (isRunning.get()) {
            val shouldRerender = booleanArrayOf(false) // mutable flag shared with reloadIfNeeded
            watchers.forEach { (directoryPath: Path, watcher: WatchService) ->
                val key = watcher.poll() ?: return@forEach
                val events = key.pollEvents()
                if (events.isEmpty()) {
                    return@forEach
                }
                // Every tracked model is checked against this directory's events, and
                // reloadIfNeeded drops any file whose parent is a different directory.
                models.forEach { (candidate: ModelCandidate, _) ->
                    val location = candidate.location
                    val loader = candidate.loader
                    if (candidate.isCompoundModel) {
                        // Only need to look for a config file
                        var configLocation = ModelLoader.deriveConfigLocation(location)
                        var configPath = getPath(configLocation)
                        reloadIfNeeded(directoryPath, events, shouldRerender, configPath) {
                            loader.reloadCompoundModel(it, candidate)
                        }
                        return@forEach
                    }
                    var modelLocation = ModelLoader.deriveModelLocation(location)
                    var modelPath = getPath(modelLocation)
                    reloadIfNeeded(directoryPath, events, shouldRerender, modelPath) {
                        loader.reloadModel(it, candidate)
                    }
                    // Look for config second
                    var configLocation = ModelLoader.deriveConfigLocation(location)
                    var configPath = getPath(configLocation)
                    reloadIfNeeded(directoryPath, events, shouldRerender, configPath) {
                        loader.reloadConfig(it, candidate)
                    }
                }
                // Without reset the key is never queued again, so later edits in this directory
                // would go unnoticed.
                key.reset()
            }
            // However many files reloaded in this pass, the renderer is refreshed just once,
            // through RenderSystem.m_69879_.
            if (shouldRerender[0]) {
                val client = getClient()!!
                val renderer = client.f_91060_
                RenderSystem.m_69879_ { renderer.m_109818_() }
            }
            Thread.sleep(500)
        }
        clearWatchers()
    }

    internal fun clearWatchers() {
        watchers.forEach { (_, watcher) -> watcher.close() }
        watchers.clear()
    }

    internal fun init() {
        if (isInitialized) {
            return
        }
        ScaffoldMod.logger.info("Starting model reload polling thread")
        isRunning.set(true)
        DispositionManager.disposeOnClose(this)
        thread.start()
        isInitialized = true
    }

    /**
     * Watchers are keyed by parent directory, so a model file and a config file in the same folder
     * share one WatchService; each file registers that directory with it again.
     */
    private fun createWatcher(path: Path) {
        var parentPath = path.parent
        var defaultFs = FileSystems.getDefault()
        var watcher = watchers.getOrPut(parentPath) { defaultFs.newWatchService() }
        parentPath.register(watcher, StandardWatchEventKinds.ENTRY_MODIFY)
    }

    /**
     * A non-compound model whose model file is missing is not tracked at all, even if its config
     * exists. A compound model watches only its config, and it is stored even when no config file
     * exists, in which case no watcher is created for it.
     */
    internal fun addModel(candidate: ModelCandidate, model: Model) {
        var location = model.location
        if (!candidate.isCompoundModel) {
            var modelLocation = ModelLoader.deriveModelLocation(location)
            var modelPath = getPath(modelLocation)
            if (!Files.exists(modelPath)) {
                return
            }
            createWatcher(modelPath)
        }
        var configLocation = ModelLoader.deriveConfigLocation(location)
        var configPath = getPath(configLocation)
        if (Files.exists(configPath)) {
            createWatcher(configPath)
        }
        models[candidate] = model
    }

    private fun reloadIfNeeded(
        directoryPath: Path,
        events: List<WatchEvent<*>>,
        shouldRerender: BooleanArray,
        path: Path,
        callback: (InputStream) -> Unit
    ) {
        // ENTRY_MODIFY events carry the file name relative to the watched directory, so a file
        // matches when its parent is this directory and its file name equals an event's context.
        val parentPath = path.parent
        if (parentPath != directoryPath) {
            return
        }
        if (!events.any { it.context() == path.fileName }) {
            return
        }
        // The stream is closed even if the callback throws; a failed reload is logged and polling
        // goes on.
        try {
            Files.newInputStream(path).use(callback)
        } catch (error: Exception) {
            ScaffoldMod.logger.error("Could not reload $path: $error")
            return
        }
        // The cache is cleared and the re-render flagged only after a reload succeeds; a failed
        // reload returns before reaching this step.
        ModelCache.invalidateAll()
        shouldRerender[0] = true
    }
}
