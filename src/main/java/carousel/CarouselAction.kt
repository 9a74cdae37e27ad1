package carousel

/**
 * A button of a carousel card: a link to open or a postback to send. text is its label; callback
 * runs when it is tapped.
 */
sealed class CarouselAction {

    abstract val id: String
    abstract val text: String
    abstract val callback: (CarouselAction) -> Unit

    data class Link(
        override val id: String,
        val url: String,
        val onActionSelected: (CarouselAction) -> Unit,
        val label: String
    ) : CarouselAction() {
        override val text: String get() = label
        override val callback: (CarouselAction) -> Unit get() = onActionSelected
    }

    data class Postback(
        override val id: String,
        val label: String,
        val onActionSelected: (CarouselAction) -> Unit
    ) : CarouselAction() {
        override val text: String get() = label
        override val callback: (CarouselAction) -> Unit get() = onActionSelected
    }
}
