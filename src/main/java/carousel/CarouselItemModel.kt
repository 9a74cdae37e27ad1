package carousel

import app.avatar.AvatarImageState

/**
 * One cell of a carousel: a card with its actions, or the sender's avatar. The type picks the
 * adapter's view type.
 */
internal sealed class CarouselItemModel(val type: CarouselItemType) {

    data class CarouselItem(
        val title: String,
        val subtitle: String? = null,
        val imageUrl: String? = null,
        val description: String? = null,
        val actions: List<CarouselAction> = emptyList()
    ) : CarouselItemModel(CarouselItemType.ITEM)

    data class AvatarItem(val avatar: AvatarImageState) : CarouselItemModel(CarouselItemType.AVATAR)
}
