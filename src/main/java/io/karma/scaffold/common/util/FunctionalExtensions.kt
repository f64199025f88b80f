/*
 * Composes Kotlin functions that return nothing and bridges Kotlin function types with the
 * java.util.function interfaces. The andThen overloads chain two actions of equal arity into one.
 * The invoke operators let Java interfaces be called like Kotlin functions. The kotlin/java pairs
 * wrap a value of one kind in the other.
 */
package io.karma.scaffold.common.util

import java.util.function.BiConsumer
import java.util.function.BiFunction
import java.util.function.Consumer
import java.util.function.Function
import java.util.function.Predicate
import java.util.function.Supplier

/**
 * The combined lambda runs the receiver first and then other, with the same arguments. If the
 * receiver throws, other is never called. other is noinline because the returned lambda captures
 * it.
 */
inline infix fun (() -> Unit).andThen(
    noinline other: () -> Unit
): (() -> Unit) =
    {
        this()
        other()
    }

inline infix fun <T> ((T) -> Unit).andThen(
    noinline other: (T) -> Unit
): ((T) -> Unit) =
    { t ->
        this(t)
        other(t)
    }

inline infix fun <T, U> ((T, U) -> Unit).andThen(
    noinline other: (T, U) -> Unit
): ((T, U) -> Unit) =
    { t, u ->
        this(t, u)
        other(t, u)
    }

inline infix fun <T, U, V> ((T, U, V) -> Unit).andThen(
    noinline other: (T, U, V) -> Unit
): ((T, U, V) -> Unit) =
    { t, u, v ->
        this(t, u, v)
        other(t, u, v)
    }

//
// Call syntax for Java functional interfaces
//

inline operator fun <T> Predicate<T>.invoke(value: T): Boolean = test(value)

inline operator fun <T> Consumer<T>.invoke(value: T) = accept(value)

inline operator fun <T, R> Function<T, R>.invoke(value: T): R = apply(value)

inline operator fun <T, U, R> BiFunction<T, U, R>.invoke(t: T, u: U): R = apply(t, u)

//
// Conversions between Java and Kotlin function types
//

inline fun Runnable.kotlin(): () -> Unit = { run() }

/**
 * Each conversion builds a fresh wrapper. Converting a Runnable to Kotlin and back gives a new
 * Runnable that delegates twice, not the original instance.
 */
inline fun (() -> Unit).java(): Runnable = Runnable { this() }

inline fun <T, R> Function<T, R>.kotlin(): (T) -> R = { this.apply(it) }

inline fun <T, R> ((T) -> R).java(): Function<T, R> = Function { this(it) }

inline fun <T, U, R> BiFunction<T, U, R>.kotlin(): (T, U) -> R = { t, u -> this.apply(t, u) }

inline fun <T, U, R> ((T, U) -> R).java(): BiFunction<T, U, R> = BiFunction { t, u -> this(t, u) }

inline fun <T> Predicate<T>.kotlin(): (T) -> Boolean = { this.test(it) }

inline fun <T> ((T) -> Boolean).java(): Predicate<T> = Predicate { this(it) }

inline fun <T> Consumer<T>.kotlin(): (T) -> Unit = { this.accept(it) }

inline fun <T> ((T) -> Unit).java(): Consumer<T> = Consumer { this(it) }

inline fun <T, U> BiConsumer<T, U>.kotlin(): (T, U) -> Unit = { t, u -> this.accept(t, u) }

inline fun <T, U> ((T, U) -> Unit).java(): BiConsumer<T, U> = BiConsumer { t, u -> this(t, u) }

inline fun <T> Supplier<T>.kotlin(): () -> T = { this.get() }

inline fun <T> (() -> T).java(): Supplier<T> = Supplier { this() }
