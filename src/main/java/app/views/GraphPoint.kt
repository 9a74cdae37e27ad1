/*
 * Holds one graph coordinate; getYValue just returns y.
 */
package app.views

data class GraphPoint(
        val x: Double,
        val y: Double
) {
    fun getYValue(): Double = y
}
