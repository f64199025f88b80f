// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.render;

import codechicken.lib.colour.Colour;
import codechicken.lib.render.buffer.TransformingVertexConsumer;
import codechicken.lib.render.lighting.LightMatrix;
import codechicken.lib.render.pipeline.CCRenderPipeline;
import codechicken.lib.render.pipeline.ColourMultiplier;
import codechicken.lib.render.pipeline.IVertexOperation;
import codechicken.lib.render.pipeline.VertexAttribute;
import codechicken.lib.vec.Vector3;
import codechicken.lib.vec.Vertex5;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.lighting.LevelLightEngine;

/**
 * Writes models into the bound VertexConsumer. For each vertex it loads the model's position, UV,
 * normal and colour, runs the operations, then writes position, colour, UV, overlay, light, normal.
 */
public class CCRenderState {
    private static final ThreadLocal<CCRenderState> INSTANCE = ThreadLocal.withInitial(CCRenderState::new);

    public VertexConsumer r;
    public VertexFormat fmt;
    public CCModel model;
    public int firstVertexIndex, lastVertexIndex, vertexIndex;
    public final CCRenderPipeline pipeline = new CCRenderPipeline(this);
    public LightMatrix lightMatrix = new LightMatrix();
    public boolean computeLighting = true;

    /** Colour (0xRRGGBBAA) every vertex starts from. */
    public int baseColour = -1;
    public int brightness;
    public int overlay = OverlayTexture.f_118083_;

    /** The current vertex's attributes, as the operations see and change them. */
    public final Vertex5 vert = new Vertex5();
    public final Vector3 normal = new Vector3();
    public int colour;
    /** Direction ordinal of the side the current vertex faces. */
    public int side;

    /** Sets side from the model's light coordinates, or from the normal when it has none. */
    public final VertexAttribute<int[]> lightCoordAttrib = new VertexAttribute<>() {
        @Override
        public void operate(CCRenderState state) {
            side = model.lightCoords != null ? model.lightCoords[vertexIndex] : CCModel.sideOf(normal);
        }
    };

    public static CCRenderState instance() {
        return INSTANCE.get();
    }

    public void reset() {
        model = null;
        pipeline.reset();
        computeLighting = true;
        baseColour = -1;
        brightness = 0;
        overlay = OverlayTexture.f_118083_;
    }

    public void bind(VertexConsumer consumer, VertexFormat format) {
        r = consumer;
        fmt = format;
    }

    public void bind(RenderType renderType, MultiBufferSource source) {
        bind(source.m_6299_(renderType), renderType.m_110508_());
    }

    public void bind(RenderType renderType, MultiBufferSource source, PoseStack stack) {
        bind(new TransformingVertexConsumer(source.m_6299_(renderType), stack), renderType.m_110508_());
    }

    /** brightness = the packed block and sky light at pos; unchanged when the world keeps no light. */
    public void setBrightness(BlockAndTintGetter world, BlockPos pos) {
        int light = lightAt(world, pos);
        if (light != -1) brightness = light;
    }

    /** Packed block and sky light at pos, or -1 when the world has no light engine or it keeps no light. */
    public static int lightAt(BlockAndTintGetter world, BlockPos pos) {
        LevelLightEngine engine = world.m_5518_();
        if (engine == null || engine.m_75814_(LightLayer.BLOCK) == null) return -1;
        return LightTexture.m_109885_(engine.m_75814_(LightLayer.BLOCK).m_7768_(pos), engine.m_75814_(LightLayer.SKY).m_7768_(pos));
    }

    public void setModel(CCModel model, int start, int end) {
        this.model = model;
        firstVertexIndex = start;
        lastVertexIndex = end;
    }

    /** Writes vertices firstVertexIndex until lastVertexIndex of the set model through the operations. */
    public void render(IVertexOperation... ops) {
        pipeline.setPipeline(ops);
        for (vertexIndex = firstVertexIndex; vertexIndex < lastVertexIndex; vertexIndex++) {
            vert.set(model.verts[vertexIndex]);
            if (model.normals != null && model.normals[vertexIndex] != null) normal.set(model.normals[vertexIndex]);
            else normal.set(0);
            colour = model.colours != null ? ColourMultiplier.multiply(baseColour, model.colours[vertexIndex]) : baseColour;
            pipeline.operate();
            writeVert();
        }
    }

    public void writeVert() {
        int[] c = Colour.unpack(colour);
        r.m_5483_(vert.vec.x, vert.vec.y, vert.vec.z)
            .m_6122_(c[0], c[1], c[2], c[3])
            .m_7421_((float) vert.uv.u, (float) vert.uv.v)
            .m_7122_(overlay & 0xFFFF, overlay >>> 16)
            .m_7120_(brightness & 0xFFFF, brightness >>> 16)
            .m_5601_((float) normal.x, (float) normal.y, (float) normal.z)
            .m_5752_();
    }
}
