@file:JvmName("a_2")

package mb

import android.opengl.Matrix

private fun a(mat: FloatArray) {
    if (mat.size != 16) {
        throw RuntimeException("Need a 16 values matrix.")
    }
}

/**
 * Throws unless exactly 16 values; returns the same array set to the identity matrix.
 */
fun FloatArray.b(): FloatArray {
    a(this)
    Matrix.setIdentityM(this, 0)
    return this
}
