package app.wallet3

import app.bindcard.BindCardResponse
import app.bindcard.BindCardsLimit
import app.exchange.CardInfo
import app.exchange.Cursor2
import app.exchange.ValidateResponse
import app.pagination.PaginationProvider
import app.payment2.CardPaymentRepository
import com.weldano.models.entity.Card
import kh.b_2
import kh.l_2
import kh.q_2

/**
 * The use case is the PaginationProvider for Card lists, and load is its entry point; the other
 * methods forward to CardPaymentRepository with little or no change.
 */
class CardUseCase(
    private val cardRepository: CardPaymentRepository,
    private val redirectUrl: String,
) : PaginationProvider<CardUseCase.CardQuery, Card> {

    fun bindCard(cardInfo: CardInfo, userAgent: String): q_2<BindCardResponse> {
        return cardRepository.payCard(
            cardHolder = cardInfo.holderName,
            cardNumber = cardInfo.number,
            expirationMonth = cardInfo.month,
            expirationYear = cardInfo.year,
            cvc = cardInfo.cvc,
            redirectUrl = redirectUrl + "card_id={binding_id}",
            xUserAgent = userAgent,
            pin = cardInfo.pin,
            zhTerms = cardInfo.zhAgreed,
        )
    }

    fun justTrue(): q_2<Boolean> {
        return q_2.x(true)
    }

    fun getCardLimits(): l_2<Unit> {
        return cardRepository.loadCardLimits()
    }

    fun deleteCard(cardId: String): b_2 {
        return cardRepository.removeCard(cardId)
    }

    fun verifyOtp(paymentId: String?, otp: String): q_2<ValidateResponse> {
        return cardRepository.confirmOtp(paymentId, otp)
    }

    fun getCardsWithCount(): q_2<Pair<BindCardsLimit, Int>> {
        return cardRepository.getPaymentMethod().r { limit ->
            cardRepository.getCards(0)
                .y { cards ->
                    limit to cards.size
                }
        }
    }

    fun getCardInfo(cardId: String): q_2<BindCardResponse> {
        return cardRepository.getCard(cardId)
    }

    fun getCardsFresh(query: CardQuery): q_2<List<Card>> {
        // Same offset as load, plus the extra true argument.
        return cardRepository.getCards(query.count(), true)
    }

    fun clearCache() {
        return cardRepository.clearCache()
    }

    override fun load(query: CardQuery): q_2<List<Card>> {
        return cardRepository.getCards(query.count())
    }

    /**
     * size() returns limit and count() returns offset, so getCards gets the offset. Defaults: 50
     * and 0.
     */
    data class CardQuery(private val limit: Int = 50, private val offset: Int = 0) : Cursor2() {
        override fun size(): Int = limit
        override fun count(): Int = offset

        @Throws(CloneNotSupportedException::class)
        public override fun clone(): Any = super.clone()
    }
}
