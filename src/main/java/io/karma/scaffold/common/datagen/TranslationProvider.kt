/*
 * Memberless class marker annotation, kept at runtime for reflective lookup.
 */
package io.karma.scaffold.common.datagen

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
public annotation class TranslationProvider
