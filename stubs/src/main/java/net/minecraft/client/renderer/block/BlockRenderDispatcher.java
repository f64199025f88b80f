// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.renderer.block;

import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockRenderDispatcher {
    /** The model the model manager holds at the state's variant ("name=value,..."), or null. */
    public BakedModel m_110910_(BlockState state) {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        String variant = state.m_61147_().stream()
                .map(p -> p.m_61708_() + "=" + state.m_61143_((net.minecraft.world.level.block.state.properties.Property) p))
                .collect(Collectors.joining(",")).toLowerCase(Locale.ROOT);
        return key == null ? null : Minecraft.m_91087_().getModelManager().getModel(new ModelResourceLocation(key, variant));
    }
}
