/*
 * Wraps the card endpoints of ApiService in Rx streams that run on the io scheduler and deliver
 * results on main. Card pages are kept in the shared walletInfo cache under the key offset plus
 * 20, so getCards can answer from memory unless a refresh is forced. clearCache empties that cache
 * and then signals cardsSubject. removeCard calls it after a delete completes, so observers of
 * observeCards know to reload.
 */
package app.payment2

import app.api2.ApiService
import app.api2.ResultFactory
import app.bindcard.BindCardResponse
import app.bindcard.BindCardsLimit
import com.weldano.models.entity.Card
import app.exchange.ValidateResponse
import java.util.TimeZone
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.payment.BindCardRequest
import app.ui.supportedLocale
import app.ui.LocalizedResources
import com.jakewharton.rxrelay2.PublishRelay
import app.wallet2.WalletInfoProvider

class CardPaymentRepository(
    private val api: ApiService,
    private val schedulers: ResultFactory,
    private val cardsHolder: WalletInfoProvider,
    private val resourceManager: LocalizedResources
) {

    /**
     * Carries only a change signal, and a PublishRelay replays nothing, so subscribers hear only
     * of changes made after they subscribe.
     */
    private val cardsSubject = PublishRelay.create<Unit>()

    fun observeCards(): Observable<Unit> = cardsSubject
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.main())

    /**
     * The cache is cleared before the signal, so a listener that reloads on the signal misses the
     * cache and goes to the network.
     */
    fun clearCache() {
        cardsHolder.walletInfo.clear()
        cardsSubject.accept(Unit)
    }

    fun getCards(offset: Int, refresh: Boolean = false): Single<List<Card>> {
        // This is the cache key for the page: for offset 0 the key is 20, and the request passes
        // 20 and offset 0.
        val requiredOffset = offset + 20
        // Cached pages are served unless a refresh is forced
        if (cardsHolder.walletInfo.hasCards(requiredOffset) && !refresh) {
            return Single.just(cardsHolder.walletInfo.getCards(requiredOffset))
        } else {
            // The call starts only on subscription. A null data list yields an empty page, cards
            // are sorted by position ascending, and the sorted page is stored under the key.
            return Single.defer {
                api.getCards(20, offset)
                    .map { it.data ?: emptyList() }
                    .flatMapObservable { cards -> Observable.fromIterable(cards) }
                    .toSortedList { first, second ->
                        first.position.compareTo(second.position)
                    }
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.main())
                    .doOnSuccess { cards ->
                        cardsHolder.walletInfo.setCards(requiredOffset, cards)
                    }
            }
        }
    }

    fun getCard(cardId: String): Single<BindCardResponse> {
        // A null data field throws inside map and reaches subscribers as an error, as in payCard
        // and confirmOtp.
        return Single.defer { api.getCardBindStatus(cardId) }
            .map { it.data!! }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    fun payCard(
        holderName: String,
        numberCard: String,
        month: String,
        year: String,
        cvc: String,
        redirect: String,
        userAgent: String,
        pin: String?,
        zhAgree: Boolean?
    ): Single<BindCardResponse> {

        // The request is built on subscription, so locale, screen size and time zone are read at
        // that moment, and the window size reuses the display size. The time zone is the raw UTC
        // offset in minutes without daylight saving, so UTC+3 gives 10800000 / 60000 = 180.
        return Single.defer {
            val bindCardRequest = BindCardRequest(
                holderName = holderName,
                number = numberCard,
                cvc = cvc,
                pin = pin,
                expirationMonth = month,
                expirationYear = year,
                redirect = redirect,
                language = supportedLocale.language,
                screenHeight = resourceManager.displayMetrics.heightPixels,
                screenWidth = resourceManager.displayMetrics.widthPixels,
                windowHeight = resourceManager.displayMetrics.heightPixels,
                windowWidth = resourceManager.displayMetrics.widthPixels,
                timezone = TimeZone.getDefault().rawOffset / 60000,
                userAgent = userAgent,
                zhAgree = zhAgree
            )
            api.bindCard(bindCardRequest)
        }
            .map { it.data!! }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    fun confirmOtp(
        paymentId: String?,
        otp: String
    ): Single<ValidateResponse> {
        return Single.defer { api.validateFlutterwave(paymentId, otp) }
            .map { it.data!! }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    /**
     * The cache is cleared only when the delete completes, so a failed delete leaves cached pages
     * and observers untouched.
     */
    fun removeCard(cardId: String): Completable {
        return api.deleteCard(cardId)
            .doOnComplete { clearCache() }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    fun getPaymentMethod(): Single<BindCardsLimit> {
        return api.getCardLimit()
            .flatMap { response ->
                val bindings = response.data?.bindings
                // If either data or its bindings field is null, the result is a
                // NullPointerException error rather than a null value.
                if (bindings != null) {
                    Single.just(bindings)
                } else {
                    Single.error<BindCardsLimit>(NullPointerException())
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }
}
