/*
 * A Lazy whose cached value can be replaced or cleared.
 */
package io.karma.scaffold.common.util

class MutableLazy<T>(private val supplier: () -> T) : Lazy<T> {
    private var _value: T? = null
    override val value: T
        get() {
            if(!isInitialized())
                _value = supplier()
            return _value!!
        }

    /**
     * Judged by nullness alone, so after setValue(null) or reset the next read calls supplier
     * again.
     */
    override fun isInitialized(): Boolean = _value != null

    fun setValue(value: T?): Unit {
        this._value = value
    }

    fun reset(): Unit {
        setValue(null)
    }
}
