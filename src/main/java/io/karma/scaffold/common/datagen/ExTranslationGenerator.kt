/*
 * Adds a translation key property to the per-locale translation contract.
 */
package io.karma.scaffold.common.datagen

public interface ExTranslationGenerator : TranslationGenerator {
    public val translationKey: String
}
