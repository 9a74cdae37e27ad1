/*
 * Checks a one-time code for a card transaction or card binding and sends the user to the next
 * step. Codes come from typing (onCodeEntered) or pasting (handlePastedCode). A code of the right
 * length goes to processTransaction, which calls cardInteractor.verifyOtp with the transaction id
 * and then opens a redirect screen or reports failure and finishes the flow. progressShown is
 * shared by every setLoading call so the view only hears about changes.
 */
package app.pin

import android.text.TextUtils
import app.auth.AppRouter
import app.base.BasePresenter
import app.bindcard.Redirect
import app.exchange.OtpType
import app.flow.FlowCommand
import app.flow.FlowRouter
import app.wallet3.CardUseCase
import alert.UiMessage
import alert.UiMessageBus
import com.weldano.models.entity.TransactionState
import com.weldano.ui.redirect.RedirectInfo
import com.weldano.ui.redirect.RedirectType
import logging.Logger2
import io.reactivex.disposables.Disposable

class TransactionPresenter(
    private val flowRouter: FlowRouter,
    private val cardInteractor: CardUseCase,
    private val notifier: UiMessageBus
) : BasePresenter<TransactionView>() {

    /**
     * Typed and pasted codes must be exactly this long; pasted tokens must also be all digits.
     */
    private val codeLength = 5
    private var disposable: Disposable? = null
    /**
     * Starts false, so a setLoading(false) before any setLoading(true) never reaches the view.
     */
    private var progressShown = false

    /**
     * BUY needs a non-null state because BuyRedirect carries it; with a null state nothing opens.
     * BIND_CARD ignores state. Any other type does nothing.
     */
    private fun openRedirect(type: OtpType, redirect: Redirect, state: TransactionState?) {
        when (type) {
            OtpType.BUY -> {
                state?.let {
                    // The redirect screen is opened through the flow router
                    flowRouter.navigateTo(
                        AppRouter.openRedirect(RedirectInfo(redirect, RedirectType.BuyRedirect(it)))
                    )
                }
            }

            OtpType.BIND_CARD -> {
                flowRouter.navigateTo(AppRouter.openRedirect(RedirectInfo(redirect, RedirectType.CardRedirect)))
            }

            else -> {}
        }
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits. An empty string returns true, but
     * both callers check the length first.
     */
    private fun isAllDigits(value: String): Boolean {
        for (c in value.toCharArray()) {
            if (!Character.isDigit(c)) {
                return false
            }
        }
        return true
    }

    /**
     * A null state passes a null transactionId to verifyOtp. The processing flag is cleared on
     * success or error before the subscribe callbacks run, and the subscription is registered with
     * addLifecycleDisposable.
     */
    private fun processTransaction(type: OtpType, state: TransactionState?, code: String) {
        if (TextUtils.isEmpty(code)) {
            return
        }

        addLifecycleDisposable(cardInteractor.verifyOtp(state?.transactionId, code)
            .doOnSubscribe { viewState.setProcessing(true) }
            .doOnSuccess { viewState.setProcessing(false) }
            .doOnError { viewState.setProcessing(false) }
            .subscribe({ response ->
                viewState.onProcessingDone()
                // A redirect wins over the result, so a response with a redirect and result
                // "failure" opens the redirect and shows no toast. A result matching neither
                // string is only logged.
                val redirect = response.redirect
                if (redirect != null) {
                    openRedirect(type, redirect, state)
                } else if ("succes" == response.result) {
                    onSucceeded()
                } else if ("failure" == response.result) {
                    showErrorAndFinish("Transaction failed")
                }
                Logger2.log(response.toString())
            }, { error ->
                setLoading(true)
                Logger2.logError(error)
            })
        )
    }

    private fun onSucceeded() {
    }

    private fun setLoading(value: Boolean) {
        // Repeated calls with the same value do not reach the viewState.
        if (progressShown == value) {
            return
        }

        progressShown = value
        viewState.setLoadingState(progressShown)
    }

    /**
     * The toast is posted before finishFlow is called.
     */
    private fun showErrorAndFinish(message: String) {
        notifier.post(UiMessage.ErrorToastMessage(message))
        flowRouter.finishFlow()
    }

    fun goBack() {
        flowRouter.exit()
    }

    /**
     * Dots are stripped, then the text is split on single spaces only, and the first matching
     * token fills the view. For example, "Code: 12.345 ok" becomes tokens "Code:", "12345" and
     * "ok", so "12345" is filled. If no token matches, nothing happens.
     */
    fun handlePastedCode(text: String) {
        for (code in text.replace(".", "").split(" ")) {
            if (code.length == codeLength && isAllDigits(code)) {
                viewState.fillCode(code)
                break
            }
        }
    }

    /**
     * Loading is reset to false on every call. Null input, or input of the wrong length, does
     * nothing else, and digits are not checked here.
     */
    fun onCodeEntered(type: OtpType, state: TransactionState?, sequence: CharSequence?) {
        setLoading(false)
        if (sequence != null && sequence.length == codeLength) {
            processTransaction(type, state, sequence.toString())
        }
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    /** Moxy looks the view state up by name: TransactionPresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : PinViewFactory()
}
