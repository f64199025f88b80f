// Stand-in for Minecraft 1.19.2 (no registry serves it): one element of a vertex layout.
package com.mojang.blaze3d.vertex;

public class VertexFormatElement {
    private final String name;
    private final int byteSize;

    public VertexFormatElement(String name, int byteSize) {
        this.name = name;
        this.byteSize = byteSize;
    }

    public int getByteSize() {
        return byteSize;
    }

    @Override
    public String toString() {
        return name;
    }
}
