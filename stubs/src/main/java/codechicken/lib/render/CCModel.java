// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.render;

import codechicken.lib.render.lighting.LightModel;
import codechicken.lib.render.pipeline.IVertexOperation;
import codechicken.lib.util.Copyable;
import codechicken.lib.vec.Cuboid6;
import codechicken.lib.vec.Transformation;
import codechicken.lib.vec.Vector3;
import codechicken.lib.vec.Vertex5;
import codechicken.lib.vec.uv.UVTransformation;
import com.mojang.blaze3d.vertex.VertexFormat;

/** Polygons (quads or triangles) of Vertex5s, with optional per-vertex normals, colours and light coordinates. */
public class CCModel implements Copyable<CCModel> {
    public final VertexFormat.Mode vertexMode;
    public final int vp;
    public Vertex5[] verts = new Vertex5[0];
    public Vector3[] normals;
    /** 0xRRGGBBAA per vertex, e.g. from computeLighting. */
    public int[] colours;
    /** Direction ordinal each vertex faces, from computeLightCoords. */
    public int[] lightCoords;

    protected CCModel(VertexFormat.Mode vertexMode) {
        this.vertexMode = vertexMode;
        vp = vertexMode == VertexFormat.Mode.QUADS ? 4 : 3;
    }

    public static CCModel newModel(VertexFormat.Mode vertexMode, int numVerts) {
        CCModel model = new CCModel(vertexMode);
        model.verts = new Vertex5[numVerts];
        for (int i = 0; i < numVerts; i++) model.verts[i] = new Vertex5();
        return model;
    }

    public static CCModel quadModel(int numVerts) {
        return newModel(VertexFormat.Mode.QUADS, numVerts);
    }

    public Vertex5[] getVertices() {
        return verts;
    }

    /**
     * Writes the 24 vertices of a box from index i: four per face in Direction order (down, up,
     * north, south, west, east), wound so that computeNormals points out, with UVs taken from the
     * face's block-space coordinates and tex set to the side.
     */
    public CCModel generateBlock(int i, Cuboid6 bounds) {
        double x1 = bounds.min.x, y1 = bounds.min.y, z1 = bounds.min.z, x2 = bounds.max.x, y2 = bounds.max.y, z2 = bounds.max.z;
        double[][] v = {
            { x1, y1, z2, x1, z2 }, { x1, y1, z1, x1, z1 }, { x2, y1, z1, x2, z1 }, { x2, y1, z2, x2, z2 },
            { x2, y2, z2, x2, z2 }, { x2, y2, z1, x2, z1 }, { x1, y2, z1, x1, z1 }, { x1, y2, z2, x1, z2 },
            { x1, y1, z1, 1 - x1, 1 - y1 }, { x1, y2, z1, 1 - x1, 1 - y2 }, { x2, y2, z1, 1 - x2, 1 - y2 }, { x2, y1, z1, 1 - x2, 1 - y1 },
            { x2, y1, z2, x2, 1 - y1 }, { x2, y2, z2, x2, 1 - y2 }, { x1, y2, z2, x1, 1 - y2 }, { x1, y1, z2, x1, 1 - y1 },
            { x1, y1, z2, z2, 1 - y1 }, { x1, y2, z2, z2, 1 - y2 }, { x1, y2, z1, z1, 1 - y2 }, { x1, y1, z1, z1, 1 - y1 },
            { x2, y1, z1, 1 - z1, 1 - y1 }, { x2, y2, z1, 1 - z1, 1 - y2 }, { x2, y2, z2, 1 - z2, 1 - y2 }, { x2, y1, z2, 1 - z2, 1 - y1 } };
        for (int k = 0; k < 24; k++) verts[i + k] = new Vertex5(v[k][0], v[k][1], v[k][2], v[k][3], v[k][4], k / 4);
        return this;
    }

    public CCModel computeNormals() {
        return computeNormals(0, verts.length);
    }

    /** Gives each vertex of the polygons in [start, start + length) its polygon's unit normal. */
    public CCModel computeNormals(int start, int length) {
        if (normals == null || normals.length != verts.length) normals = new Vector3[verts.length];
        for (int k = start; k + vp <= start + length; k += vp) {
            Vector3 a = verts[k + 1].vec.copy().subtract(verts[k].vec);
            Vector3 n = a.crossProduct(verts[k + 2].vec.copy().subtract(verts[k].vec)).normalize();
            for (int j = 0; j < vp; j++) normals[k + j] = n.copy();
        }
        return this;
    }

    /** Bakes the light model's shading of each vertex into its colour. */
    public CCModel computeLighting(LightModel light) {
        if (normals == null) computeNormals();
        int[] lit = new int[verts.length];
        for (int k = 0; k < lit.length; k++) lit[k] = light.apply(colours != null ? colours[k] : -1, normals[k]);
        colours = lit;
        return this;
    }

    /** Records the side each vertex faces, for LightMatrix. */
    public CCModel computeLightCoords() {
        if (normals == null) computeNormals();
        lightCoords = new int[verts.length];
        for (int k = 0; k < verts.length; k++) lightCoords[k] = sideOf(normals[k]);
        return this;
    }

    /** Direction ordinal of the axis the vector points along most. */
    public static int sideOf(Vector3 n) {
        double ax = Math.abs(n.x), ay = Math.abs(n.y), az = Math.abs(n.z);
        if (ay >= ax && ay >= az) return n.y < 0 ? 0 : 1;
        if (az >= ax) return n.z < 0 ? 2 : 3;
        return n.x < 0 ? 4 : 5;
    }

    public CCModel apply(Transformation t) {
        for (int k = 0; k < verts.length; k++) {
            verts[k].apply(t);
            if (normals != null) t.applyN(normals[k]);
        }
        return this;
    }

    public CCModel apply(UVTransformation t) {
        for (Vertex5 vert : verts) vert.apply(t);
        return this;
    }

    @Override
    public CCModel copy() {
        CCModel model = new CCModel(vertexMode);
        model.verts = new Vertex5[verts.length];
        for (int k = 0; k < verts.length; k++) model.verts[k] = verts[k].copy();
        if (normals != null) {
            model.normals = new Vector3[normals.length];
            for (int k = 0; k < normals.length; k++) model.normals[k] = normals[k] == null ? null : normals[k].copy();
        }
        if (colours != null) model.colours = colours.clone();
        if (lightCoords != null) model.lightCoords = lightCoords.clone();
        return model;
    }

    public void render(CCRenderState state, IVertexOperation... ops) {
        render(state, 0, verts.length, ops);
    }

    public void render(CCRenderState state, int start, int end, IVertexOperation... ops) {
        state.setModel(this, start, end);
        state.render(ops);
    }
}
