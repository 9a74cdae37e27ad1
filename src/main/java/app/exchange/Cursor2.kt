/*
 * Abstract cloneable base exposing a public clone plus size and count queries.
 */
package app.exchange

abstract class Cursor2 : Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    abstract fun size(): Int
    abstract fun count(): Int
}
