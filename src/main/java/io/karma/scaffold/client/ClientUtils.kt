/*
 * Shows native file open and save dialogs through TinyFileDialogs, starting in the absolute
 * working directory and returning normalized absolute paths. A shared AtomicBoolean lets only one
 * dialog be open at a time. While one is open, further calls return an empty array or null at
 * once. The blocking overloads pass the filter patterns as a pointer buffer of UTF-8 strings built
 * on an LWJGL MemoryStack frame. The inline overloads run the blocking call on a shared
 * work-stealing pool and call the callback only when something was chosen. That pool is registered
 * with DispositionManager so it is shut down during disposal.
 */
package io.karma.scaffold.client

import io.karma.scaffold.client.dispose.Disposable
import io.karma.scaffold.client.dispose.DispositionManager
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import org.lwjgl.system.MemoryStack
import org.lwjgl.util.tinyfd.TinyFileDialogs
import java.nio.file.Path
import java.nio.file.Paths
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

@OnlyIn(Dist.CLIENT)
object ClientUtils {
    /**
     * On disposal, shutdown stops new submissions; if the pool has not terminated, shutdownNow
     * interrupts running tasks and returns the queued ones, which are then run on the disposing
     * thread.
     */
    val executor: ExecutorService = Executors.newWorkStealingPool().also {
        DispositionManager.disposeOnClose(object : Disposable {
            override fun dispose() {
                it.shutdown()
                if (!it.isTerminated) {
                    for (runnable in it.shutdownNow()) {
                        runnable.run()
                    }
                }
            }
        })
    }

    private var isFileChooserVisible = AtomicBoolean(false)

    fun showFileOpenDialog(
        title: String,
        fileType: String,
        allowMultiSelection: Boolean,
        vararg filePatterns: String,
    ): Array<Path> {
        // Only the caller that flips the flag from false to true proceeds; a concurrent caller
        // gets the same empty array as a cancelled dialog.
        if (!isFileChooserVisible.compareAndSet(false, true)) {
            return arrayOf()
        }

        // The buffer and UTF-8 strings live on the stack frame popped when use returns, so the
        // dialog call must happen inside this block.
        return MemoryStack.stackPush().use { stack ->
            val buf = stack.callocPointer(filePatterns.size)
            filePatterns.forEachIndexed { index, filter -> buf.put(index, stack.UTF8(filter)) }
            val paths = TinyFileDialogs.tinyfd_openFileDialog(
                title,
                Paths.get(".").toAbsolutePath().normalize().toString(),
                buf,
                fileType,
                allowMultiSelection
            )
            isFileChooserVisible.set(false)

            // A null result from the dialog is treated as cancellation.
            if (paths == null) return@use arrayOf<Path>()

            if (allowMultiSelection) {
                // Multiple selections arrive joined by "|", so "a.txt|b.txt" becomes two paths.
                return@use paths.split("|").map { path -> Paths.get(path).toAbsolutePath().normalize() }.toTypedArray()
            } else {
                return@use arrayOf(Paths.get(paths).toAbsolutePath().normalize())
            }
        }
    }

    inline fun showFileOpenDialog(
        title: String,
        fileType: String,
        allowMultiSelection: Boolean,
        filePatterns: Array<String>,
        crossinline closure: (paths: Array<Path>) -> Unit,
    ) {
        // The closure runs on a pool thread, not on the caller's thread.
        executor.submit(Runnable {
            val paths = showFileOpenDialog(title, fileType, allowMultiSelection, *filePatterns)
            // An empty result covers both cancellation and a dialog already being open, so the
            // closure never sees an empty array.
            if (paths.isEmpty()) return@Runnable
            closure(paths)
        })
    }

    fun showFileSaveDialog(title: String, fileType: String, vararg filePatterns: String): Path? {
        if (!isFileChooserVisible.compareAndSet(false, true)) {
            return null
        }

        return MemoryStack.stackPush().use { stack ->
            val buf = stack.callocPointer(filePatterns.size)
            filePatterns.forEachIndexed { index, filter -> buf.put(index, stack.UTF8(filter)) }
            val path = TinyFileDialogs.tinyfd_saveFileDialog(
                title,
                Paths.get(".").toAbsolutePath().normalize().toString(),
                buf,
                fileType
            )
            isFileChooserVisible.set(false)

            return@use if (path == null) null else Paths.get(path).toAbsolutePath().normalize()
        }
    }

    inline fun showFileSaveDialog(
        title: String,
        fileType: String,
        filePatterns: Array<String>,
        crossinline closure: (path: Path) -> Unit,
    ) {
        executor.submit(Runnable {
            // The elvis return leaves the task without calling the closure when no path was
            // chosen.
            closure(showFileSaveDialog(title, fileType, *filePatterns) ?: return@Runnable)
        })
    }
}
