/*
 * Wires a screen's view to several MVICore features through the binder of an AndroidBindings
 * scoped to the given lifecycle owner. The init block builds three combined streams with zipPair:
 * a four-part view state, converter state paired with the login presenter's output, and invoice
 * news paired with converter state. When setup receives the fragment, view output goes to the
 * converter, the invoice store, analytics and the navigator. The converter's news fans out to the
 * error handler, the rate model, the balance feature and the invoice store. The combined streams
 * go to the view, the message bus and the navigator.
 */
package app.melberex

import alert.UiMessageBus
import app.alert.NewsMapper
import app.alert.ProductAlertMapper
import app.analytics.AnalyticsDispatcher
import exchange.ConverterModels
import app.exchange2.ConverterStateMapper
import app.exchange2.EventMapper
import app.exchange2.ExchangeViewStateMapper
import app.exchange3.CurrencyExchangeViewModel
import app.flow.CommandConsumer
import app.transaction.TransactionType
import app.ui.LocalizedResources
import app.ui.LoginPresenter
import app.ui.zipPair
import app.wallet.balance.CryptoBalanceFeature
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.named
import com.badoo.mvicore.binder.using
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Observable

class MelbeRexViewModel(
    private val flowNavigator: CommandConsumer,
    resourceManager: LocalizedResources,
    remoteConfig: FirebaseRemoteConfig,
    lifecycleOwner: LifecycleOwner,
    private val analytics: AnalyticsDispatcher,
    private val zenteDorInvoiceFeature: ZenteDorInvoiceStore,
    private val balance: CryptoBalanceFeature,
    private val converter: ConverterModels,
    private val rate: CurrencyExchangeViewModel,
    private val errorHandler: LoginPresenter,
    private val notifier: UiMessageBus
) : AndroidBindings<ZenteDorInvoiceFragment>(lifecycleOwner) {

    /**
     * Mapper tied to the FIAT_BUY transaction type; its only use is turning converterEvents into
     * messages for the notifier.
     */
    private val buyConfig =
        ProductAlertMapper(
            remoteConfig,
            TransactionType.FIAT_BUY,
            resourceManager
        )

    private val payoutEvents: Observable<ConverterStateMapper.NewsWithConverterState>
    private val viewStates: Observable<ExchangeViewStateMapper.StateCombiner>
    private val converterEvents: Observable<Pair<ConverterModels.State, Triple<String, String, String>>>

    init {
        // The nested pairs give Pair(Pair(converter, invoice store), Pair(balance, rate)), and the
        // map flattens them into StateCombiner in that same order: converter, invoice store,
        // balance, rate.
        viewStates =
            Observable.wrap(
                zipPair(
                    zipPair(converter, zenteDorInvoiceFeature),
                    zipPair(balance, rate)
                )
            ).map {
                ExchangeViewStateMapper.StateCombiner(
                    it.first.first,
                    it.first.second,
                    it.second.first,
                    it.second.second
                )
            }

        // By the declared type, the first element is the converter's State and the second is a
        // Triple of three strings from errorHandler; buyConfig later maps this pair into a
        // message.
        converterEvents = Observable.wrap(zipPair(converter, errorHandler))

        // Pairs the invoice store's own news, not the converter's, with the converter so the
        // navigator can act on an event together with the current converter state.
        payoutEvents = Observable.wrap(zipPair(zenteDorInvoiceFeature.news, converter))
            .map { ConverterStateMapper.NewsWithConverterState(it.first, it.second) }
    }

    override fun setup(view: ZenteDorInvoiceFragment) {

        binder.bind(
            viewStates to view using ExchangeViewStateMapper() named "MelbeRex.ViewModels"
        )

        // Both view-event bindings share the label "MelbeRex.Event" but feed different consumers
        // through different mappers.
        binder.bind(
            view to converter using EventMapper.TransactionEventMapper named "MelbeRex.Event"
        )

        binder.bind(
            view to zenteDorInvoiceFeature using EventMapper.ValreNorEventMapper named "MelbeRex.Event"
        )

        binder.bind(
            converterEvents to notifier using buyConfig named "Notifier.Message"
        )

        // The converter's single news stream is bound to four consumers, and each mapper picks its
        // own case out of the stream: errors, transfers, success and details.
        binder.bind(
            converter.news to errorHandler using NewsMapper.ErrorNewsMapper named "ErrorHandler.News"
        )

        binder.bind(
            converter.news to rate using NewsMapper.TransferNewsMapper named "Converter.News"
        )

        binder.bind(
            converter.news to balance using NewsMapper.SuccessNewsMapper named "Balance.News"
        )

        binder.bind(
            converter.news to zenteDorInvoiceFeature using NewsMapper.DetailsNewsMapper named "ElviRix.News"
        )

        // The same view output that drives the converter and invoice store is also mapped into
        // analytics calls.
        binder.bind(
            view to analytics using EventMapper.PaymentMethodEventMapper named "MelbeRex.Analytics"
        )

        // Both bindings into flowNavigator use the label "MelbeRex.News": one carries view
        // events, the other invoice news paired with converter state.
        binder.bind(
            view to flowNavigator using EventMapper.PaymentNavigationMapper named "MelbeRex.News"
        )

        binder.bind(
            payoutEvents to flowNavigator using ConverterStateMapper.ZenteDorNewsMapper named "MelbeRex.News"
        )
    }
}
