package io.karma.scaffold.client.voxeldoc.capture

import io.karma.scaffold.client.voxeldoc.graph.Graph
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import java.util.UUID

/**
 * uuid is fixed once when the object is initialised. The graph stays empty because
 * buildGraph does nothing.
 */
@OnlyIn(Dist.CLIENT)
object DummyCapture : Capture {
    override val type = CaptureType.BLOCK
    override val uuid: UUID = UUID.randomUUID()
    override val title = "Dummy Capture"
    override val stats = CaptureStats()
    override val graph = Graph()

    override fun buildGraph(packedLight: Int) {
        // Do literally nothing
    }
}
