// Stand-in for Minecraft 1.19.2 (no registry serves it): the elements io.karma.scaffold reads and the formats of the stand-in's render types.
package com.mojang.blaze3d.vertex;

import java.util.List;

/**
 * This stub defines only BLOCK and NEW_ENTITY; Minecraft's class also holds other formats, such as
 * POSITION_TEX and PARTICLE.
 */
public final class DefaultVertexFormat {
    public static final VertexFormatElement f_85804_ = new VertexFormatElement("Position", 12);
    public static final VertexFormatElement f_85805_ = new VertexFormatElement("Color", 4);
    public static final VertexFormatElement f_85806_ = new VertexFormatElement("UV0", 8);
    public static final VertexFormatElement f_85807_ = new VertexFormatElement("UV1", 4);
    public static final VertexFormatElement f_85808_ = new VertexFormatElement("UV2", 4);
    public static final VertexFormatElement f_85809_ = new VertexFormatElement("Normal", 3);
    public static final VertexFormatElement ELEMENT_PADDING = new VertexFormatElement("Padding", 1);

    public static final VertexFormat BLOCK = new VertexFormat(List.of(f_85804_, f_85805_, f_85806_, f_85808_, f_85809_, ELEMENT_PADDING));
    public static final VertexFormat NEW_ENTITY = new VertexFormat(List.of(f_85804_, f_85805_, f_85806_, f_85807_, f_85808_, f_85809_, ELEMENT_PADDING));

    private DefaultVertexFormat() {
    }
}
