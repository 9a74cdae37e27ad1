@file:JvmName("a_2")

package mb

import nb.g

private fun a(mat: FloatArray) {
    if (mat.size != 16) {
        throw RuntimeException("Need a 16 values matrix.")
    }
}

/**
 * Throws unless exactly 16 values; returns the same array after g.d.
 */
fun FloatArray.b(): FloatArray {
    a(this)
    g.d(this)
    return this
}
