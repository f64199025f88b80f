package io.karma.scaffold.client.hooks;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * Client-only: a buffer source that tells which render types were requested from it, and runs a
 * callback before and after each render type's batch.
 */
@OnlyIn(Dist.CLIENT)
public interface ScaffoldBufferSource {
    /**
     * @return the render types requested so far
     */
    Set<RenderType> getRenderTypes();

    /**
     * @param callback run with the render type before its batch is built
     */
    void setSetupCallback(@Nullable Consumer<RenderType> callback);

    /**
     * @param callback run with the render type after its batch is built
     */
    void setClearCallback(@Nullable Consumer<RenderType> callback);
}
