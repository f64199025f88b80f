/*
 * Class annotation listing locale strings, readable by reflection because retention is RUNTIME.
 */
package io.karma.scaffold.common.datagen

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
public annotation class SupportedLocales(val locales: Array<String>)
