package app.cardlist

import app.display.CardListDisplay

/** One-off events of the card list for its fragment. */
sealed class CardEvent {
    /** The card is swiped away and will be deleted unless the removal is undone. */
    data class Deleting(val card: CardListDisplay) : CardEvent()
}
