/*
 * Drives the add-card screen: it checks card input as it is edited, binds the card through
 * CardUseCase and routes to the next step named by the bind result. Submit checks the date, then
 * runs one Rx chain that shows loading, branches on the result's next value or redirect, and
 * clears loading on error or completion. The needsPin flag is set by a "pin" result; it shows the
 * PIN field and makes validation stricter on later edits. The card-limit alert built on first
 * attach is kept in errorMessage, which stops notifyNoData from posting an empty message until an
 * error clears it.
 */
package app.addcard

import alert.UiMessage
import alert.UiMessageBus
import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.base.BasePresenter
import app.bindcard.Redirect
import app.exchange.CardInfo
import app.flow.FlowRouter
import app.ui.LocalizedResources
import app.ui.LoginPresenter
import app.wallet3.AccountService
import app.wallet3.CardUseCase
import com.weldano.app.R
import com.weldano.ui.redirect.RedirectInfo
import com.weldano.ui.redirect.RedirectType
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger2
import kotlin.properties.Delegates
import org.joda.time.DateTime

class AddCardPresenter constructor(
    private val flowRouter: FlowRouter,
    private val cardInteractor: CardUseCase,
    private val resourceManager: LocalizedResources,
    private val notifier: UiMessageBus,
    private val redirectType: RedirectType,
    private val profileInteractor: AccountService,
    private val analytics: AnalyticsDispatcher,
    private val errorHandler: LoginPresenter,
) :
    BasePresenter<AddCardView>() {

    private var errorMessage: String? = null
    /**
     * Captured once, so the year checks compare against the year the presenter was created, not
     * the year at submit time.
     */
    private val createdAt = DateTime.now()
    /**
     * Observable, so the view's PIN field is shown or hidden only when the value changes;
     * assigning the same value again does nothing.
     */
    private var needsPin: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            if (needsPin) {
                viewState.showPinField(true)
            } else {
                viewState.showPinField(false)
            }
        }
    }

    /**
     * Called on each edit, it only toggles the submit button and posts nothing, so submit repeats
     * the date checks itself.
     */
    fun onCardChanged(card: CardInfo) {
        Logger2.debug("Handle change $card")
        // Submit is enabled only for a complete card with a month 1..12 and a year not in the past
        val isValid = card.number.length >= 16 &&
            card.cvc.length >= 3 &&
            !card.holderName.isBlank() &&
            card.month.toIntOrNull().let { it != null && it in 1..12 } &&
            (card.year.toIntOrNull() ?: 0) >= createdAt.year &&
            (!needsPin || (card.pin?.toIntOrNull() ?: 0) >= 4)

        viewState.setSubmitEnabled(isValid)
    }

    fun onCloseClicked() {
        notifyNoData()
        flowRouter.finishFlow()
    }

    fun submit(card: CardInfo, parentFlowDialog: Boolean, redirectUrl: String) {
        notifyNoData()

        // Elvis binds tighter than !in, so an unparsable month becomes 0 and is rejected; "13"
        // fails and "07" passes.
        if (card.month.toIntOrNull() ?: 0 !in 1..12) {
            notifyMessage(resourceManager.getString(R.string.error_date_invalid_title))
            return
        }
        if (card.year.toIntOrNull() ?: 2 < createdAt.year) {
            notifyMessage(resourceManager.getString(R.string.error_date_invalid_title))
            return
        }
        // Loading turns on at subscription and off on error or completion; the disposable is tied
        // to the presenter lifecycle.
        cardInteractor.bindCard(card, redirectUrl)
            .doOnSubscribe { viewState.setLoading(true) }
            .doOnError { viewState.setLoading(false) }
            .flatMapCompletable { bindCardResult ->
                when (bindCardResult.next?.lowercase()) {
                    "pin" -> {
                        // next is lowercased first, so "PIN" matches too; no navigation is needed,
                        // and the flag makes onCardChanged require a PIN before submit is enabled
                        // again.
                        needsPin = true
                        return@flatMapCompletable Completable.complete()
                    }
                    "otp" -> {
                        return@flatMapCompletable Completable.fromAction { flowRouter.navigateTo(AppRouter.openPaymentHistory()) }
                    }
                    "zh-agree" -> {
                        return@flatMapCompletable Completable.fromAction { flowRouter.navigateTo(AppRouter.openCardInfo(card)) }
                    }
                    else -> bindCardResult.redirect?.let { redirect -> openRedirect(redirect, parentFlowDialog) }
                        ?: proceedWithLatestCardFlow(parentFlowDialog)
                }
            }
            .doOnComplete { viewState.setLoading(false) }
            .subscribe({ }, ::handleError)
            .let(::addLifecycleDisposable)
    }

    private fun notifyNoData() {
        if (errorMessage == null) {
            notifier.post(UiMessage.EmptyMessage)
        }
    }

    private fun notifyMessage(message: String) {
        notifier.post(UiMessage.ToastMessage(message))
    }

    /**
     * Clearing errorMessage lets later notifyNoData calls post the empty message again; the
     * error's title, message and action go out as an alert.
     */
    private fun handleError(e: Throwable) {
        errorMessage = null
        errorHandler.proceed(e) { title, message, action ->
            notifier.post(UiMessage.AlertMessage(title, message, action))
        }
    }

    private fun openRedirect(redirect: Redirect, parentFlowDialog: Boolean): Completable =
        Completable.fromAction {
            viewState.setLoading(false)
            // A flow hosted in a dialog pushes the redirect screen onto the current flow;
            // otherwise a new flow screen is started.
            if (parentFlowDialog) {
                flowRouter.navigateTo(
                    AppRouter.openRedirect(RedirectInfo(redirect, redirectType))
                )
            } else {
                flowRouter.startFlowScreen(AppRouter.openRedirectInfo(RedirectInfo(redirect, redirectType)))
            }
        }

    private fun proceedWithLatestCardFlow(parentFlowDialog: Boolean): Completable {
        // The analytics call and cache clear run only when subscribed. In a dialog flow, cards are
        // reloaded and buying opens for the one with the latest createdAt; any load failure,
        // including an empty list failing at !!, finishes the flow.
        return Single.fromCallable {
            analytics.onBannerClicked()
            cardInteractor.clearCache()
            parentFlowDialog
        }.flatMapCompletable { parentFlowDialog ->
            if (parentFlowDialog) {
                cardInteractor.load(CardUseCase.CardQuery())
                    .map { cards -> cards.maxByOrNull { it.createdAt.toDateTime().millis }!! }
                    .doOnSuccess { card ->
                        flowRouter.navigateTo(
                            AppRouter.openCardBuy(
                                card,
                                profileInteractor.getSelectedCrypto()
                            )
                        )
                    }.ignoreElement().onErrorResumeNext {
                        Completable.fromAction { flowRouter.finishFlow() }
                    }
            } else {
                Completable.fromAction { flowRouter.finishFlow() }
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        cardInteractor.getCardsWithCount().subscribeBy(
            onError = { e -> Logger2.error(e) },
            onSuccess = { (limit, cardsNumber) ->
                if (limit.getCount() < limit.getLimit() || cardsNumber != limit.getCount()) return@subscribeBy
                errorMessage = String.format(
                    resourceManager.getQuantityString(
                        R.plurals.common_attach_card_limit_reached_text,
                        limit.getCount()
                    ),
                    limit.getCount()
                )
                errorMessage?.let { message ->
                    notifier.post(UiMessage.AlertMessage(message = message))
                }
            }
        ).let(::addLifecycleDisposable)
    }

    /** Moxy looks the view state up by name: AddCardPresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : PinCodeViewStateFactory()
}
