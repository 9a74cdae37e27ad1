/*
 * Wraps CardPaymentRepository for card binding, removal, OTP confirmation, card lookups and paged
 * card loading, handing back the repository's Rx results. As a PaginationProvider it takes
 * CardQuery cursors: load uses the cached card list, getCardsFresh passes true to force a fresh
 * fetch, and clearCache drops cached data. getCardsWithCount chains two calls, so the card request
 * starts only after the payment-method limit arrives.
 */
package app.wallet3

import app.bindcard.BindCardResponse
import app.bindcard.BindCardsLimit
import app.exchange.CardInfo
import app.exchange.Cursor2
import app.exchange.ValidateResponse
import app.pagination.PaginationProvider
import app.payment2.CardPaymentRepository
import com.weldano.models.entity.Card
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class CardUseCase(
    private val cardRepository: CardPaymentRepository,
    private val redirectUrl: String,
) : PaginationProvider<CardUseCase.CardQuery, Card> {

    fun bindCard(cardInfo: CardInfo, userAgent: String): Single<BindCardResponse> {
        // The redirect is redirectUrl with card_id={binding_id} appended as plain text and no
        // separator added, so redirectUrl must already end where the parameter belongs; the braces
        // stay literal because there is no $.
        return cardRepository.payCard(
            holderName = cardInfo.holderName,
            numberCard = cardInfo.number,
            month = cardInfo.month,
            year = cardInfo.year,
            cvc = cardInfo.cvc,
            redirect = redirectUrl + "card_id={binding_id}",
            userAgent = userAgent,
            pin = cardInfo.pin,
            zhAgree = cardInfo.zhAgreed,
        )
    }

    fun justTrue(): Single<Boolean> {
        return Single.just(true)
    }

    fun getCardLimits(): Observable<Unit> {
        return cardRepository.observeCards()
    }

    fun deleteCard(cardId: String): Completable {
        return cardRepository.removeCard(cardId)
    }

    fun verifyOtp(paymentId: String?, otp: String): Single<ValidateResponse> {
        return cardRepository.confirmOtp(paymentId, otp)
    }

    fun getCardsWithCount(): Single<Pair<BindCardsLimit, Int>> {
        // getCards is called with 0 and only the list size is kept next to the limit; a failure in
        // either call fails the whole Single.
        return cardRepository.getPaymentMethod().flatMap { limit ->
            cardRepository.getCards(0)
                .map { cards ->
                    limit to cards.size
                }
        }
    }

    fun getCardInfo(cardId: String): Single<BindCardResponse> {
        return cardRepository.getCard(cardId)
    }

    fun getCardsFresh(query: CardQuery): Single<List<Card>> {
        return cardRepository.getCards(query.count(), true)
    }

    fun clearCache() {
        return cardRepository.clearCache()
    }

    override fun load(query: CardQuery): Single<List<Card>> {
        return cardRepository.getCards(query.count())
    }

    /**
     * count() returns the offset and size() the limit; load and getCardsFresh pass only count() to
     * getCards.
     */
    data class CardQuery(private val limit: Int = 50, private val offset: Int = 0) : Cursor2() {
        override fun size(): Int = limit
        override fun count(): Int = offset

        @Throws(CloneNotSupportedException::class)
        public override fun clone(): Any = super.clone()
    }
}
