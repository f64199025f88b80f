/*
 * Checks the reload manager against real files on disk. Two resources under the development assets
 * tree are registered and then rewritten. The test polls until the shared consequence has run,
 * then waits one more cycle. It then checks that each reader saw its new text, that the path
 * callback ran once, and that the consequence ran once even though both files changed. A second
 * test registers a callback for a path whose folders do not exist and expects no exception.
 */
package io.karma.scaffold.client.reload

import java.nio.file.Files
import java.nio.file.Paths
import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

class ReloadManagerTest {
    companion object {
        @BeforeAll @JvmStatic fun start() { host.Launcher.start(Dist.CLIENT) }
        @AfterAll @JvmStatic fun close() { host.Launcher.close() }
    }

    @Test
    fun `changed files reload their resources and callbacks, then the consequences once`() {
        // The manager watches the development tree at ../src/main/resources from the working directory.
        val dir = Paths.get("../src/main/resources/assets/scaffold/test_reload").toAbsolutePath().normalize()
        // Finds the highest ancestor that does not exist yet, so the finally block removes only
        // the folders this test creates; if the directory already exists, the sequence is empty
        // and it falls back to dir itself.
        val created = generateSequence(dir) { it.parent }.takeWhile { !Files.exists(it) }.lastOrNull() ?: dir
        val read = ConcurrentHashMap<String, String>()
        val callbacks = AtomicInteger()
        val consequences = AtomicInteger()
        val consequence = object : ReloadConsequence {
            override fun afterReload() { consequences.incrementAndGet() }
        }
        try {
            Files.createDirectories(dir)
            for (name in listOf("a", "b")) {
                Files.writeString(dir.resolve(name), "old")
                // Each reader stores the text it read under its own name, so the final map shows
                // both files were read again after the change.
                ReloadManager.addResource(ReloadableResource(ResourceLocation("scaffold", "test_reload/$name")) {
                    read[name] = it.reader().readText()
                    // Both resources return the same consequence object, which lets the test tell
                    // one run from one run per file.
                    setOf(consequence)
                })
            }
            ReloadManager.addReloadCallback(ResourceLocation("scaffold", "test_reload/a")) {
                callbacks.incrementAndGet()
                // The callback asks for no default consequences, so only the shared consequence
                // above adds to the consequence counter.
                EnumSet.noneOf(DefaultReloadConsequence::class.java)
            }
            Files.writeString(dir.resolve("a"), "new a")
            Files.writeString(dir.resolve("b"), "new b")
            val deadline = System.currentTimeMillis() + 10_000
            // Waits up to ten seconds for the first consequence, checking every 100 ms.
            while (consequences.get() == 0 && System.currentTimeMillis() < deadline) Thread.sleep(100)
            Thread.sleep(1_000) // one more poll cycle: nothing runs twice
            assertEquals(mapOf("a" to "new a", "b" to "new b"), read)
            assertEquals(1, callbacks.get())
            assertEquals(1, consequences.get())
        } finally {
            // Runs even when an assertion fails, so a failed run leaves no test folders in the
            // source tree.
            created.toFile().deleteRecursively()
        }
    }

    @Test
    fun `watching a file outside the development tree does not throw`() {
        assertDoesNotThrow {
            // The folders on this path do not exist, so registering a watch on it must not raise
            // an error.
            ReloadManager.addReloadCallback(ResourceLocation("scaffold", "no/such/dir/file.json")) {
                EnumSet.noneOf(DefaultReloadConsequence::class.java)
            }
        }
    }
}
