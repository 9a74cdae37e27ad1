/*
 * Maps each enum constant to its ordinal for TypedMarginDecoration, so a row matches only when its
 * adapter view type equals that ordinal; the offsets pass through unchanged.
 */
package app.ui.decor

open class EnumMarginDecoration<T : Enum<*>>(
    types: List<T>,

    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null,

    leftFirst: Int? = null,
    rightLast: Int? = null,
    topFirst: Int? = null,
    bottomLast: Int? = null

) : TypedMarginDecoration(
    types.map { it.ordinal },

    left, top, right, bottom,

    leftFirst, rightLast, topFirst, bottomLast
)
