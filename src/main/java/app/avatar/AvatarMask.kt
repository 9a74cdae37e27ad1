/*
 * Lists the masks an avatar may be drawn with: none or a circle.
 */
package app.avatar

internal enum class AvatarMask {
    NONE,
    CIRCLE
}
