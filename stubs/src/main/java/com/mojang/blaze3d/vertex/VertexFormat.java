// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    private final List<VertexFormatElement> elements;
    private final int vertexSize;

    public VertexFormat(List<VertexFormatElement> elements) {
        this.elements = List.copyOf(elements);
        this.vertexSize = this.elements.stream().mapToInt(VertexFormatElement::getByteSize).sum();
    }

    public List<VertexFormatElement> m_86023_() {
        return elements;
    }

    /** Bytes per vertex: the sum of the element sizes. */
    public int m_86020_() {
        return vertexSize;
    }

    public enum Mode {
        LINES(2),
        LINE_STRIP(2),
        DEBUG_LINE_STRIP(2),
        TRIANGLES(3),
        TRIANGLE_STRIP(3),
        TRIANGLE_FAN(3),
        QUADS(4);

        /** Vertices per primitive. */
        public final int primitiveLength;

        Mode(int primitiveLength) {
            this.primitiveLength = primitiveLength;
        }
    }
}
