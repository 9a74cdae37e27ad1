package transform

/**
 * Transparency of a image.
 */
enum class Transparency {
    UNCHANGED,

    TRANSLUCENT,

    OPAQUE
}
