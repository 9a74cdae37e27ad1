/*
 * Immutable holder of four integer per-side values, fixed at construction.
 */
package app.ui

class Padding(val left: Int, val top: Int, val right: Int, val bottom: Int)
