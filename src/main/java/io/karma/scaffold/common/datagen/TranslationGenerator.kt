/*
 * Produces a translated string for a given locale string.
 */
package io.karma.scaffold.common.datagen

public interface TranslationGenerator {
    public fun getTranslation(locale: String): String
}
