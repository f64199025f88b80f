// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.render.item;

import codechicken.lib.model.PerspectiveModel;
import codechicken.lib.texture.TextureUtils;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** An item model that draws itself (m_7521_ is true) instead of handing out quads. */
public interface IItemRenderer extends PerspectiveModel {
    void renderItem(ItemStack stack, ItemTransforms.TransformType transformType, PoseStack poseStack, MultiBufferSource source,
                    int packedLight, int packedOverlay);

    @Override
    default List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
        return List.of();
    }

    @Override
    default boolean m_7521_() {
        return true;
    }

    @Override
    default TextureAtlasSprite m_6160_() {
        return TextureUtils.getMissingSprite();
    }

    @Override
    default ItemOverrides m_7343_() {
        return ItemOverrides.f_111734_;
    }
}
