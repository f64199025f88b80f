@file:JvmName("ExtensionsKt")
@file:JvmMultifileClass

package io.karma.scaffold.common.util

import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.jvm.jvmErasure

// Calls the constructor whose parameter types accept the given arguments; a null argument
// matches any non-primitive parameter. Returns null if nothing matches or the call fails.
fun <T : Any> KClass<T>.newInstanceV(vararg params: Any?): T? = try {
    var instance: T? = null
    // Nulls become NullParam so every argument has a class to compare against the parameter types.
    val reqParams = params.map { it ?: NullParam() }
    val reqParamTypes = reqParams.map { it::class }.toTypedArray()
    for (constructor in constructors) {
        val paramTypes = constructor.parameters.map { it.type }.toTypedArray()
        if (paramTypes.size == reqParamTypes.size) {
            var matches = 0
            for (i in paramTypes.indices) {
                val actParamType = paramTypes[i]
                val reqParamType = reqParamTypes[i]
                if (
                    (reqParamType == NullParam::class && !actParamType.jvmErasure.java.isPrimitive) ||
                    reqParamType.isSubclassOf(actParamType.jvmErasure)
                ) matches++
            }
            // There is no break, so when several constructors match, the last one wins; the
            // original params, nulls included, are passed to it.
            if (matches == paramTypes.size) instance = constructor.call(*params)
        }
    }
    instance
} catch (t: Throwable) {
    null
}

// The class of a companion object gives the companion itself.
val <T : Any> KClass<T>.instance: T?
    get() = if (isCompanion) this.objectInstance else this.objectInstance

/**
 * Classes that are not objects fall back to a zero-parameter constructor, giving null if none
 * exists.
 */
fun <T : Any> KClass<T>.getOrCreateInstance(): T? =
    if (isCompanion) this.objectInstance else (if (this.objectInstance != null) this.objectInstance else this.newInstanceV())
