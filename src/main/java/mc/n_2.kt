/*
 * Generic contract to read a value of type T and supply a new one.
 */
package mc

interface n_2<T> {

    fun get(): T

    fun put(newValue: T)
}
