/*
 * Default tag generation driven by the @Tags annotation on the implementing class.
 */
package io.karma.scaffold.common.datagen

import net.minecraft.data.tags.TagsProvider
import net.minecraft.resources.ResourceLocation

public interface TagProvider<T> {
    public fun generateTags(builder: (ResourceLocation) -> TagsProvider.TagAppender<T>) {
        // Without @Tags this returns at once; strings for which ResourceLocation.m_135820_ gives
        // null are dropped by mapNotNull.
        val tags = (this::class.annotations.firstOrNull { it is Tags } as? Tags) ?: return
        val locations = tags.value.mapNotNull { ResourceLocation.m_135820_(it) }
        for (tag in locations) {
            val appender = builder.invoke(tag)
            appender.m_126582_(this as T)
        }
    }
}
