/*
 * Caches lists of cards by an integer page key and converts between the Gson-mapped Card and Bank
 * classes and the CardEntity types used elsewhere. setCards turns entities into Card objects and
 * stores them, and getCards turns stored cards back into new entities. Both paths go through the
 * shared _cards_page map. When the JSON has no cards_page, that map stays null: setCards and clear
 * do nothing, hasCards returns false, and getCards returns null.
 */
package app.models

import app.card.format.CardFormat
import com.google.gson.annotations.SerializedName
import com.weldano.models.entity.Card as CardEntity
import org.joda.time.DateTime

data class CardsPage(
    @SerializedName("cards_page")
    private val _cards_page: HashMap<Int, List<Card>>? = null
) {
    /**
     * Every field defaults to null, so a card missing any key in the JSON can still be built, and
     * each getter returns the raw value.
     */
    data class Card(
        @SerializedName("id")
        private val id: String? = null,
        @SerializedName("created_at")
        private val _createdAt: DateTime? = null,
        @SerializedName("card_number")
        private val _number: String? = null,
        @SerializedName("card_expiration_month")
        private val _month: String? = null,
        @SerializedName("card_expiration_year")
        private val _year: String? = null,
        @SerializedName("payment_system")
        private val _paymentSystem: CardFormat? = null,
        @SerializedName("bank")
        private val bank: Bank? = null
    ) {
        fun getBank(): Bank? {
            return bank
        }

        fun getId(): String? {
            return id
        }

        fun getCreatedAt(): DateTime? {
            return _createdAt
        }

        fun getNumber(): String? {
            return _number
        }

        fun getMonth(): String? {
            return _month
        }

        fun getYear(): String? {
            return _year
        }

        fun getPaymentSystem(): CardFormat? {
            return _paymentSystem
        }
    }

    data class Bank(
        @SerializedName("title")
        private val title: String,
        @SerializedName("icon")
        private val iconUrl: String?,
        @SerializedName("color")
        private val color: Color?
    ) {
        data class Color(
            @SerializedName("background")
            private val _background: String,
            @SerializedName("foreground")
            private val _foreground: String
        ) {
            fun getBackground(): String {
                return _background
            }

            fun getForeground(): String {
                return _foreground
            }
        }

        fun getColor(): Color? {
            return color
        }

        fun getIconUrl(): String? {
            return iconUrl
        }

        fun getTitle(): String {
            return title
        }
    }

    fun clear() {
        // Empties the map in place, so the same CardsPage can be refilled with setCards
        // afterwards.
        _cards_page?.clear()
    }

    fun hasCards(key: Int): Boolean {
        // This checks for the key only, so a page stored with an empty list still counts as having
        // cards.
        return _cards_page?.containsKey(key) ?: false
    }

    fun getCards(key: Int): List<CardEntity>? {
        // Returns null when the key is absent. A card without a bank or colour still gets a
        // CardEntity.Bank and Color, filled with empty strings, so the round trip never gives a
        // null bank.
        return _cards_page?.get(key)?.map {
            CardEntity(
                it.getId(),
                it.getCreatedAt(),
                it.getNumber(),
                it.getMonth(),
                it.getYear(),
                it.getPaymentSystem(),
                CardEntity.Bank(
                    it.getBank()?.getTitle().orEmpty(),
                    it.getBank()?.getIconUrl().orEmpty(),
                    CardEntity.Color(
                        it.getBank()?.getColor()?.getBackground().orEmpty(),
                        it.getBank()?.getColor()?.getForeground().orEmpty()
                    )
                )
            )
        }
    }

    fun setCards(key: Int, cards: List<CardEntity>) {
        // put replaces any list stored earlier under the same key. An absent bank is stored as a
        // Bank with empty title, icon URL and colours, so a later getCards gives empty strings,
        // not null.
        _cards_page?.put(key, cards.map {
            Card(
                it.getId(),
                it.getCreatedAt(),
                it.getNumber(),
                it.getMonth(),
                it.getYear(),
                it.getPaymentSystem(),
                Bank(
                    it.getBank()?.getTitle().orEmpty(),
                    it.getBank()?.getIconUrl().orEmpty(),
                    Bank.Color(
                        it.getBank()?.getColor()?.getBackground().orEmpty(),
                        it.getBank()?.getColor()?.getForeground().orEmpty()
                    )
                )
            )
        })
    }
}
