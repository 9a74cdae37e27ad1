/*
 * Immutable holder of four integer edge values, fixed at construction.
 */
package app.ui

class Bounds(val left: Int, val top: Int, val right: Int, val bottom: Int)
