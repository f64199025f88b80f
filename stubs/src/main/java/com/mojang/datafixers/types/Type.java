// Stand-in for DataFixerUpper (no registry here serves it): only what io.karma.scaffold calls.
package com.mojang.datafixers.types;

/** Type only: the data-fixer type a BlockEntityType may carry (the project passes null). */
public abstract class Type<A> {
}
