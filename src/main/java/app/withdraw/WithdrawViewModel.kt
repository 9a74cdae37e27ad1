/*
 * Wires the withdraw screen together with MVICore bindings tied to the given LifecycleOwner. Five
 * feature states (converter, fee, balance, withdraw and rate) are merged into one StateCombiner
 * and mapped to the fragment's view state. UI events from the fragment go to the features,
 * analytics and the navigator. News from each feature is routed to the others, to the error
 * handler and to the message bus. Recording in `recordStore` starts when this object is
 * constructed and stops when the combined state stream terminates or is disposed.
 */
package app.withdraw

import androidx.lifecycle.LifecycleOwner
import app.alert.WithdrawNewsMapper as AddressQrNewsMapper
import app.alert.FeatureNewsMapper
import app.alert.FirebaseAlertMapper
import app.analytics.AnalyticsDispatcher
import app.exchange3.AddressQrFeature
import app.exchange3.CurrencyExchangeViewModel
import app.exchange3.WithdrawFeeStore
import app.flow.CommandConsumer
import app.ui.LocalizedResources
import app.ui.LoginPresenter
import app.ui.zipPair
import app.wallet.balance.CryptoBalanceFeature
import alert.UiMessageBus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldano.domain.features.WithdrawFeature
import exchange.Converter
import converter.event.ConverterEventRelay
import io.reactivex.Observable
import record.RecordStore
import app.transaction.TransactionType
import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.named
import com.badoo.mvicore.binder.using
import withdraw.state.AmountEventMapper
import withdraw.state.PairStateMapper
import withdraw.state.ValueEventMapper
import withdraw.state.WithdrawNewsMapper
import withdraw.state.WithdrawEventMapper
import withdraw.state.WithdrawViewStateMapper

class WithdrawViewModel(
    private val navigator: CommandConsumer,
    private val recordStore: RecordStore,
    resourceManager: LocalizedResources,
    remoteConfig: FirebaseRemoteConfig,
    lifecycleOwner: LifecycleOwner,
    private val analytics: AnalyticsDispatcher,
    private val balance: CryptoBalanceFeature,
    private val converter: Converter,
    private val withdraw: WithdrawFeature,
    private val fee: WithdrawFeeStore,
    private val rate: CurrencyExchangeViewModel,
    private val parseFeature: AddressQrFeature,
    private val errorHandler: LoginPresenter,
    private val messageNotifier: UiMessageBus,
    private val eventNotifier: ConverterEventRelay
) : AndroidBindings<WithdrawWalletFragment>(lifecycleOwner) {

    /**
     * Built once with `TransactionType.WITHDRAW`, then used only to turn `converterState` into
     * messages for `messageNotifier`.
     */
    private val alertMapper = FirebaseAlertMapper(
        remoteConfig = remoteConfig,
        transactionType = TransactionType.WITHDRAW,
        resourceManager = resourceManager,
    )

    /**
     * Property initializers and `init` blocks run in declaration order, so recording starts before
     * the streams below are even built.
     */
    init {
        recordStore.startRecording()
    }

    // Combines converter, fee, balance, withdraw and rate states into one view state input
    private val state = Observable.wrap(
        zipPair(
            zipPair(converter, fee),
            zipPair(zipPair(balance, withdraw), rate),
        )
    )
        .map { (converterAndFee, balanceWithdrawAndRate) ->
            WithdrawViewStateMapper.StateCombiner(
                converterAndFee.first,
                converterAndFee.second,
                balanceWithdrawAndRate.first.first,
                balanceWithdrawAndRate.first.second,
                balanceWithdrawAndRate.second,
            )
        }
        .doFinally { recordStore.stopRecording() }

    // Amount news from the converter paired with ChangeInfo news from withdraw
    private val combinedState = zipPair(
        Observable.wrap(converter.news)
            .filter { it is Converter.ConverterEvent.AmountsComputed }
            .cast(Converter.ConverterEvent.AmountsComputed::class.java),

        Observable.wrap(withdraw.news)
            .filter { it is WithdrawFeature.News.ChangeInfo }
            .cast(WithdrawFeature.News.ChangeInfo::class.java),
    )

    /**
     * Pairs the converter with `errorHandler` as the only input of the alert binding in `setup`.
     */
    private val converterState = Observable.wrap(
        zipPair(
            converter,
            errorHandler,
        )
    )

    /**
     * Called with the fragment once the bindings are set up. Every connection then follows the
     * binder's lifecycle from `lifecycleOwner`.
     */
    override fun setup(view: WithdrawWalletFragment) {
        // `doFinally` in `state` stops recording once this connection's stream completes, errors
        // or is disposed.
        binder.bind((state to view) using WithdrawViewStateMapper() named "Withdraw.ViewModels")
        // These four bindings send each fragment UI event through a feature-specific mapper, to
        // the converter, withdraw, fee and address-QR features.
        binder.bind((view to converter) using WithdrawEventMapper.ConverterEventMapper)
        binder.bind((view to withdraw) using WithdrawEventMapper.WithdrawEffectMapper)
        binder.bind((view to fee) using WithdrawEventMapper.FeeEventMapper)
        binder.bind((view to parseFeature) using WithdrawEventMapper.LimitEventMapper)
        // Only this binding feeds `messageNotifier`. The remote-config-driven `alertMapper`
        // decides what is shown.
        binder.bind((converterState to messageNotifier) using alertMapper named "Notifier.Message")
        // converter.news also feeds balance, withdraw, fee and rate, each through its own mapper.
        binder.bind((converter.news to errorHandler) using FeatureNewsMapper.ExchangeFeatureMapper named "ErrorHandler.News")
        binder.bind((withdraw.news to errorHandler) using WithdrawNewsMapper.LimitNewsMapper named "ErrorHandler.News")
        // Address-QR news reaches both the converter here and the withdraw feature further down.
        binder.bind((parseFeature.news to converter) using AddressQrNewsMapper.WithdrawCompleteMapper named "Converter.News")
        binder.bind((converter.news to balance) using FeatureNewsMapper.PaymentFeatureMapper named "Balance.News")
        binder.bind((converter.news to withdraw) using FeatureNewsMapper.WithdrawFeatureMapper named "Withdraw.News")
        // Relay events go to both withdraw and converter, each through its own mapper.
        binder.bind((eventNotifier.events to withdraw) using ValueEventMapper() named "Event.Withdraw")
        binder.bind((eventNotifier.events to converter) using AmountEventMapper() named "Event.Withdraw")
        binder.bind((converter.news to fee) using FeatureNewsMapper.ConvertFeatureMapper named "Fee.News")
        // The fee store gets a second input built from `combinedState`, which pairs
        // AmountsComputed converter news with ChangeInfo withdraw news.
        binder.bind((combinedState to fee) using PairStateMapper() named "Fee.News")
        binder.bind((converter.news to rate) using FeatureNewsMapper.TransferFeatureMapper named "Rate.News")
        // Withdraw news and fragment events both reach `analytics`, through different mappers.
        binder.bind((withdraw.news to analytics) using WithdrawNewsMapper.TransactionNewsMapper named "Withdraw.News")
        binder.bind((view to analytics) using WithdrawEventMapper.ScreenEventMapper named "Withdraw.Analytics")
        binder.bind((parseFeature.news to withdraw) using AddressQrNewsMapper.WithdrawFeatureResultMapper named "Withdraw.News")
        // The navigator receives commands from withdraw news here and from fragment events on the
        // next line.
        binder.bind((withdraw.news to navigator) using WithdrawNewsMapper.VerifyNewsMapper named "Navigation.News")
        binder.bind((view to navigator) using WithdrawEventMapper.FragmentEventMapper named "Navigation.UIEvent")
    }

}
