package app.payment2

import app.api2.ApiService
import app.api2.ResultFactory
import app.bindcard.BindCardResponse
import app.bindcard.BindCardsLimit
import com.weldano.models.entity.Card
import app.exchange.ValidateResponse
import java.util.TimeZone
import kh.b_2
import kh.l_2
import kh.q_2
import app.payment.BindCardRequest
import app.ui.DateFormatUtils
import app.ui.LocalizedResources
import w2.c_2
import app.wallet2.WalletInfoProvider

class CardPaymentRepository(
    private val api: ApiService,
    private val schedulers: ResultFactory,
    private val cardsHolder: WalletInfoProvider,
    private val resourceManager: LocalizedResources
) {

    private val cardsSubject = c_2.S0<Unit>()

    fun observeCards(): l_2<Unit> = cardsSubject
        .C0(schedulers.io())
        .i0(schedulers.main())

    fun clearCache() {
        cardsHolder.getWalletInfo().clear()
        // The cache is emptied before the signal goes out, so anything that reloads on it finds no
        // cached pages.
        cardsSubject.accept(Unit)
    }

    fun getCards(offset: Int, refresh: Boolean = false): q_2<List<Card>> {
        // Cache key is the page end, not its start, and matches the page size of 20 requested
        // below; offset 0 is stored under 20 and offset 20 under 40.
        val requiredOffset = offset + 20
        // Cached pages are served unless a refresh is forced
        if (cardsHolder.getWalletInfo().isCached(requiredOffset) && !refresh) {
            return q_2.x(cardsHolder.getWalletInfo().get(requiredOffset))
        } else {
            return q_2.g {
                api.getCards(20, offset)
                    .y { it.data ?: emptyList() }
                    .u { cards -> l_2.a0(cards) }
                    .N0 { first, second ->
                        first.position.compareTo(second.position)
                    }
                    .G(schedulers.io())
                    .z(schedulers.main())
                    .o { cards ->
                        cardsHolder.getWalletInfo().put(requiredOffset, cards)
                    }
            }
        }
    }

    fun getCard(cardId: String): q_2<BindCardResponse> {
        return q_2.g { api.getCardBindStatus(cardId) }
            .y { it.data }
            .G(schedulers.io())
            .z(schedulers.main())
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
    ): q_2<BindCardResponse> {

        return q_2.g {
            // Window size reuses the screen metrics. The timezone offset is rawOffset in ms turned
            // into minutes and ignores daylight saving; UTC+3 gives 10800000 / 60000 = 180.
            val bindCardRequest = BindCardRequest(
                holderName = holderName,
                cardNumber = numberCard,
                cvc = cvc,
                pin = pin,
                expirationMonth = month,
                expirationYear = year,
                redirectUrl = redirect,
                lang = DateFormatUtils.getSupportedLocale().language,
                screenHeight = resourceManager.getDisplayMetrics2().heightPixels,
                screenWidth = resourceManager.getDisplayMetrics2().widthPixels,
                windowHeight = resourceManager.getDisplayMetrics2().heightPixels,
                windowWidth = resourceManager.getDisplayMetrics2().widthPixels,
                timezoneOffset = TimeZone.getDefault().rawOffset / 60000,
                userAgent = userAgent,
                zhAgree = zhAgree
            )
            api.bindCard(bindCardRequest)
        }
            .y { it.data }
            .G(schedulers.io())
            .z(schedulers.main())
    }

    fun confirmOtp(
        paymentId: String?,
        otp: String
    ): q_2<ValidateResponse> {
        return q_2.g { api.validateFlutterwave(paymentId, otp) }
            .y { it.data }
            .G(schedulers.io())
            .z(schedulers.main())
    }

    fun removeCard(cardId: String): b_2 {
        // clearCache drops every cached page, not only the one holding the removed card.
        return api.deleteCard(cardId)
            .j { clearCache() }
            .u(schedulers.io())
            .o(schedulers.main())
    }

    fun getPaymentMethod(): q_2<BindCardsLimit> {
        return api.getCardLimit()
            .r { response ->
                val bindings = response.data?.bindings
                if (bindings != null) {
                    q_2.x(bindings)
                } else {
                    // Missing bindings end the call with a NullPointerException instead of passing
                    // null downstream.
                    q_2.p<BindCardsLimit>(NullPointerException())
                }
            }
            .G(schedulers.io())
            .z(schedulers.main())
    }
}
