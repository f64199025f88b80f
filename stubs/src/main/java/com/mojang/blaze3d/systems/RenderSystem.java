// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls; no GL.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderCall;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RenderSystem {
    private static final Queue<RenderCall> recordedCalls = new ConcurrentLinkedQueue<>();
    private static final PoseStack modelViewStack = new PoseStack();
    public static Matrix4f projectionMatrix = new Matrix4f();
    public static final float[] shaderColor = {1F, 1F, 1F, 1F};
    public static boolean blend;

    private RenderSystem() {
    }

    /** Queues the call; it runs when the host calls {@link #replayQueue()}. */
    public static void m_69879_(RenderCall call) {
        recordedCalls.add(call);
    }

    /**
     * Host side: runs the queued calls in order (including calls they queue) and empties the queue. A call that needs
     * the native GL/ImGui libraries, which this machine lacks, is reported and skipped.
     */
    public static void replayQueue() {
        RenderCall call;
        while ((call = recordedCalls.poll()) != null) {
            try {
                call.execute();
            } catch (LinkageError e) {
                System.err.println("Render call skipped, no GL context here: " + e);
            }
        }
    }

    public static PoseStack m_157191_() {
        return modelViewStack;
    }

    public static void m_157182_() {
    }

    public static void m_157425_(Matrix4f matrix) {
        projectionMatrix = matrix;
    }

    public static void m_157429_(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static void m_69478_() {
        blend = true;
    }
}
