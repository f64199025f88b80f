/*
 * Provides client-side helpers: a shared work-stealing executor that is shut down when
 * DispositionManager disposes on close, a getter for the game client, and native file open and
 * save dialogs through TinyFileDialogs. Each dialog has a blocking form that returns paths
 * directly and a callback form that runs the blocking form on the executor and calls the closure
 * only with a non-empty result. One atomic flag is shared by both dialog kinds, so a request made
 * while a dialog is visible returns an empty array or null at once.
 */
@file:OnlyIn(Dist.CLIENT)

package io.karma.scaffold.client

import io.karma.scaffold.client.dispose.Disposable
import io.karma.scaffold.client.dispose.DispositionManager
import net.minecraft.client.Minecraft
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import org.lwjgl.system.MemoryStack
import org.lwjgl.util.tinyfd.TinyFileDialogs
import java.nio.file.Path
import java.nio.file.Paths
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The pool is registered with DispositionManager as it is created, so closing the client disposes
 * it.
 */
@OnlyIn(Dist.CLIENT)
val executor: ExecutorService = Executors.newWorkStealingPool()
    .also { DispositionManager.disposeOnClose(object : Disposable {
        override fun dispose() {
            it.shutdown()
            // shutdown only stops new submissions; if work is still pending, shutdownNow
            // interrupts running tasks and returns the queued ones, which are then run on the
            // disposing thread so queued callbacks still execute.
            if(!it.isTerminated){
                val pending = it.shutdownNow()
                for(pendingTask in pending){
                    pendingTask.run()
                }
            }
        }
    }) }

@get:OnlyIn(Dist.CLIENT)
val client: Minecraft?
    get() = Minecraft.m_91087_()

/**
 * Shared by the open and save dialogs, so only one of either kind can be visible at a time.
 */
private var isFileChooserVisible = AtomicBoolean(false)

/**
 * Shows a file open-dialog and returns the chosen paths, or an empty array if nothing was chosen.
 */
@OnlyIn(Dist.CLIENT)
fun showFileOpenDialog(title: String, fileType: String, allowMultiSelection: Boolean, vararg filePatterns: String): Array<Path> {
    // compareAndSet both checks and claims the flag in one step, so two threads cannot both open a
    // dialog.
    if(!isFileChooserVisible.compareAndSet(false, true)){
        return emptyArray()
    }

    // The stack frame is popped when use ends, so the filter pointer buffer and its UTF-8 strings
    // live only for the duration of the dialog call.
    return MemoryStack.stackPush().use {
        val lengthFilters = filePatterns.size
        val filters = it.callocPointer(lengthFilters)

        for(index in 0 until lengthFilters){
            filters.put(index, it.UTF8(filePatterns[index]))
        }

        // The dialog starts in the absolute, normalized working directory.
        val defaultFile = Paths.get(".").toAbsolutePath().normalize().toString()
        val filePaths = TinyFileDialogs.tinyfd_openFileDialog(title, defaultFile, filters, fileType, allowMultiSelection)
        // The flag is cleared before the result is converted, so the next dialog can open even
        // while this one's paths are still being built.
        isFileChooserVisible.set(false)

        if(filePaths == null){
            emptyArray()
        }else if(allowMultiSelection){
            // A multi-selection result is one string with paths separated by "|"; for example
            // "a.png|b.png" yields two paths, each resolved against the working directory.
            filePaths.split("|").map { Paths.get(it).toAbsolutePath().normalize() }.toTypedArray()
        }else{
            arrayOf(Paths.get(filePaths).toAbsolutePath().normalize())
        }
    }
}

@OnlyIn(Dist.CLIENT)
fun showFileOpenDialog(title: String, fileType: String, allowMultiSelection: Boolean, filePatterns: Array<String>, closure: (Array<Path>) -> Unit){
    // Running on the executor keeps the calling thread free while the native dialog blocks.
    executor.submit {
        val result = showFileOpenDialog(title, fileType, allowMultiSelection, *filePatterns)
        //An empty result means the dialog was cancelled or already visible, so the request is ignored.
        if(result.isEmpty()){
            return@submit
        }
        closure(result)
    }
}

@OnlyIn(Dist.CLIENT)
fun showFileSaveDialog(title: String, fileType: String, vararg filePatterns: String): Path? {
    if(!isFileChooserVisible.compareAndSet(false, true)){
        return null
    }

    return MemoryStack.stackPush().use {
        val lengthFilters = filePatterns.size
        val filters = it.callocPointer(lengthFilters)

        for(index in 0 until lengthFilters){
            filters.put(index, it.UTF8(filePatterns[index]))
        }

        val defaultFile = Paths.get(".").toAbsolutePath().normalize().toString()
        val filePaths = TinyFileDialogs.tinyfd_saveFileDialog(title, defaultFile, filters, fileType)
        isFileChooserVisible.set(false)

        // A cancelled save gives null from the native call, which passes through as null.
        filePaths?.let{ Paths.get(it).toAbsolutePath().normalize() }
    }
}

@OnlyIn(Dist.CLIENT)
fun showFileSaveDialog(title: String, fileType: String, filePatterns: Array<String>, closure: (Path) -> Unit){
    executor.submit {
        val result = showFileSaveDialog(title, fileType, *filePatterns)
        //A null result means the dialog was cancelled or already visible, so the request is ignored.
        if(result == null){
            return@submit
        }
        closure(result)
    }
}
