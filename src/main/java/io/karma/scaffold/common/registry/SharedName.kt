/*
 * Class annotation carrying one string, kept at runtime so reflection can read it.
 */
package io.karma.scaffold.common.registry

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SharedName(val value: String)
