/*
 * Drives a wallet top-up screen: the chosen converter pair lives in the saved state, and each
 * change to it reloads both the deposit address and the wallet state for the source currency. The
 * converter, address, wallet and progress flows are merged into one view state that the screen
 * observes. User events come in through handleAction, which either rewrites the saved converter or
 * navigates, copies or shares using the address loaded most recently.
 */
package app.topup2

import com.github.terrakok.cicerone.androidx.FragmentScreen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import base.BaseViewModel
import app.exchange.WalletAddress
import app.flow.FlowRouter
import app.manager.CurrencyResources
import app.ui.ClipboardHelper
import app.ui.LocalizedResources
import app.ui.formatAmount
import app.wallet2.PaymentFormState
import app.wallet3.IbanWalletQueries
import app.withdraw.WithdrawWalletFragment
import alert.UiMessage
import alert.UiMessageBus
import com.weldano.app.R
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.CryptoWallet
import com.weldano.models.entity.Currency
import com.weldano.models.entity.PaymentType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

class TopUpWalletVM(
    private val savedState: SavedStateHandle,
    private val flowRouter: FlowRouter,
    private val userHolder: PaymentFormState,
    private val resourceManager: LocalizedResources,
    private val walletInteractor: IbanWalletQueries,
    private val analytics: AnalyticsDispatcher,
    private val notifier: UiMessageBus,
    private val clipboard: ClipboardHelper,
) : BaseViewModel() {

    /**
     * Backed by the SavedStateHandle under KEY, so the chosen pair survives process recreation;
     * the QR pair given here applies only when nothing is stored yet. In this class it changes
     * only through the write in handleAction.
     */
    private val converterStateFlow = savedState.getStateFlow(
        KEY,
        ConverterType.QR(
            source = PaymentType.FriendWallet(Currency.Crypto("")),
            recipient = PaymentType.Wallet(Currency.Crypto("")),
        ),
    )

    /**
     * Follows converterStateFlow, switching to the wallet of the currently selected currency.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val walletStateFlow = converterStateFlow.flatMapLatest { converter ->
        walletInteractor
            .getCryptoWalletState(converter.source.crypto)
            .asFlow()
    }

    /**
     * Holds the last address loaded by the init collector; the action handlers read its current
     * value directly, so before the first load finishes they see the default WalletAddress.
     */
    private val addressStateFlow = MutableStateFlow(WalletAddress())
    /**
     * True while an address load is in flight; surfaced as inProgress in the view state.
     */
    private val progressStateFlow = MutableStateFlow(false)

    init {
        analytics.onTopUpWalletShown()
        // Reload the deposit address whenever the selected currency changes
        viewModelScope.launch {
            // collectLatest cancels a load still suspended in await when a newer converter
            // arrives, so an older address cannot overwrite the one for the current currency.
            converterStateFlow.collectLatest { converter ->
                progressStateFlow.update { true }
                val walletAddress = walletInteractor.getCryptoWalletBalance(converter.source.crypto).await()
                addressStateFlow.update { walletAddress }
                progressStateFlow.update { false }
            }
        }
    }

    /**
     * combine emits only after all four flows have emitted once; the three StateFlows emit at
     * once, so in practice the blank default state is shown until the first wallet state arrives.
     * WhileSubscribed stops the upstream, including the wallet subscription, when the screen stops
     * collecting.
     */
    val viewState: StateFlow<TopUpWalletViewState> = combine(
        converterStateFlow,
        addressStateFlow,
        walletStateFlow,
        progressStateFlow,
    ) { converter, walletAddress, wallet, progress ->
        TopUpWalletViewState(
            currencyName = converter.source.label(),
            currencyBalance = wallet.data()?.run { cryptoBalance.formatAmount(CurrencyResources.getCurrencyInfo(currency)) } ?: "",
            address = walletAddress.address,
            isShowZeroHash = userHolder.isCardSaved(),
            bitmap = walletAddress.address,
            inProgress = progress,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        TopUpWalletViewState()
    )

    /**
     * OnConverterTypeUpdated only writes the saved state; converterStateFlow then re-emits, which
     * restarts the address load in init and switches walletStateFlow, so the screen updates with
     * no further calls here.
     */
    fun handleAction(action: TopUpEvent) {
        when (action) {
            TopUpEvent.BackPressed -> goBack()
            TopUpEvent.OptionOneClicked -> openQrCode()
            TopUpEvent.OptionOneAltClicked -> openWithdraw()
            TopUpEvent.OptionThreeClicked -> shareAddress()
            TopUpEvent.OptionFourClicked -> copyAddress()
            is TopUpEvent.OnConverterTypeUpdated -> savedState[KEY] = action.converterType
            is TopUpEvent.OnSourceClicked -> openConverter(action.isFrom)
        }
    }

    private fun openQrCode() {
        flowRouter.navigateTo(AppRouter.openWallet(addressStateFlow.value.address))
    }

    private fun copyAddress() {
        clipboard.setClipboardText(addressStateFlow.value.address)
        notifier.post(
            UiMessage.ToastMessage(
                resourceManager.getString(R.string.common_top_up_wallet_address_copied_title),
            )
        )
    }

    private fun goBack() {
        flowRouter.exit()
    }

    private fun shareAddress() {
        flowRouter.startFlowScreen(
            AppRouter.openMessageShare(
                title = resourceManager.getString(R.string.common_share_wallet_address_title),
                message = addressStateFlow.value.address,
            )
        )
    }

    /**
     * isFrom picks the analytics event. The wallet at the top is the converter's recipient (the
     * top-up goes into it), so a tap on it opens the recipient side.
     */
    private fun openConverter(isFrom: Boolean) {
        when (isFrom) {
            true -> analytics.onPhoneVerified()
            false -> analytics.onPushReceived()
        }

        // A fresh QR pair is built from the current source currency, so the converter screen opens
        // with the same currency on both sides whatever recipient is stored.
        val converterCrypto = converterStateFlow.value.source.crypto

        flowRouter.navigateTo(
            AppRouter.openConverter(
                converterType = ConverterType.QR(
                    source = PaymentType.FriendWallet(converterCrypto),
                    recipient = PaymentType.Wallet(converterCrypto),
                ),
                isSource = !isFrom,
            )
        )
    }

    private fun openWithdraw() {
        // The withdraw pair mirrors the top-up pair: same currency, with the user's wallet as
        // source and the friend wallet as recipient.
        val converterCrypto = converterStateFlow.value.source.crypto
        flowRouter.navigateTo(
            FragmentScreen { factory ->
                WithdrawWalletFragment.newInstance(
                    ConverterType.Withdraw(
                        source = PaymentType.Wallet(converterCrypto),
                        recipient = PaymentType.FriendWallet(converterCrypto),
                    )
                )
            }
        )
    }

    private companion object {
        /**
         * Key for the converter pair in the SavedStateHandle; the getStateFlow read and the write
         * in handleAction must both use it.
         */
        const val KEY = "converter_key"
    }
}
