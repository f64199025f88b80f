/*
 * Class annotation naming tag locations as strings, read by TagProvider.generateTags.
 */
package io.karma.scaffold.common.datagen

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
public annotation class Tags(vararg val value: String)
