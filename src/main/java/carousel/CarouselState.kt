package carousel

import app.avatar.AvatarImageState

/**
 * What a carousel shows: its cells in order and how they are drawn.
 */
internal data class CarouselState(
    val items: List<CarouselItemModel> = emptyList(),
    val rendering: CarouselRendering = CarouselRendering()
) {

    /**
     * The cards, after the sender's avatar when there is one, drawn with [rendering].
     */
    fun withItems(
        items: List<CarouselItemModel.CarouselItem>,
        avatar: AvatarImageState?,
        rendering: CarouselRendering
    ): CarouselState = copy(
        items = listOfNotNull(avatar?.let { CarouselItemModel.AvatarItem(it) }) + items,
        rendering = rendering
    )
}
