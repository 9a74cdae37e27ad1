package carousel

/**
 * The two kinds of carousel entry. Their ordinals serve as view types.
 */
internal enum class CarouselItemType {
    ITEM,
    AVATAR
}
