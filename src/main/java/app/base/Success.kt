/*
 * Resource state whose data() returns the stored value typed as T rather than nullable.
 */
package app.base

class Success<T>(private val value: T) : Resource<T>(data = value) {

    override fun data(): T = value
}
