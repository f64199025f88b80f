/*
 * Marks a type with an array of classes, readable through reflection at runtime.
 */
package io.karma.scaffold.common.registry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Attach {
    Class<?>[] value();
}
