/*
 * Wires the buy converter screen to its features through MVICore bindings tied to a lifecycle
 * owner. The states of the converter, buy feature, balance and rate are paired, flattened and
 * mapped into the fragment's view model. Fragment events feed the converter, buy feature,
 * analytics and navigator. Converter news fans out to the error handler, rate, balance and buy
 * feature, and buy feature news reaches the error handler, analytics and navigator.
 */
package app.converter.buy

import app.alert.FeatureNewsMapper
import app.alert.FirebaseAlertMapper
import androidx.lifecycle.LifecycleOwner
import buy.mapper.BuyNewsMapper
import buy.mapper.EventMapper
import buy.mapper.ViewStateMapper
import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.named
import com.badoo.mvicore.binder.using
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldano.domain.features.BuyFeature
import exchange.Converter
import app.exchange3.CurrencyExchangeViewModel
import app.flow.CommandConsumer
import io.reactivex.Observable
import alert.UiMessageBus
import app.analytics.AnalyticsDispatcher
import app.transaction.TransactionType
import app.ui.LocalizedResources
import app.ui.LoginPresenter
import app.ui.zipPair
import app.wallet.balance.CryptoBalanceFeature

class BuyBindings(
    private val flowNavigator: CommandConsumer,
    resourceManager: LocalizedResources,
    remoteConfig: FirebaseRemoteConfig,
    lifecycleOwner: LifecycleOwner,
    private val analytics: AnalyticsDispatcher,
    private val balance: CryptoBalanceFeature,
    private val converter: Converter,
    private val rate: CurrencyExchangeViewModel,
    private val buyFeature: BuyFeature,
    private val errorHandler: LoginPresenter,
    private val notifier: UiMessageBus
) : AndroidBindings<BuyConverterFragment>(lifecycleOwner) {

    /**
     * Maps the converter and error handler pairs from newsSource into notifier messages, built
     * from remote config and resources for the BUY transaction type.
     */
    private val messageSource = FirebaseAlertMapper(
        remoteConfig,
        TransactionType.BUY,
        resourceManager
    )

    /**
     * The nesting is ((converter, buyFeature), (balance, rate)), and BuyViewModelMapper depends on
     * exactly this order when it destructures the pairs.
     */
    private val viewModelState: Observable<ViewStateMapper.StateCombiner> =
        Observable.wrap(
            (converter zipPair buyFeature) zipPair (balance zipPair rate)
        ).map(BuyViewModelMapper)

    private val newsSource = Observable.wrap(converter zipPair errorHandler)

    /**
     * The one fragment both consumes the view models and emits the UI events for the connections
     * below.
     */
    override fun setup(event: BuyConverterFragment) {
        binder.bind(viewModelState to event using ViewStateMapper() named "Buy.ViewModels")

        binder.bind(event to converter using EventMapper.AmountEventMapper named "Buy.Event")

        binder.bind(event to buyFeature using EventMapper.FeatureEventMapper named "Buy.Event")

        binder.bind(newsSource to notifier using messageSource named "Notifier.Message")

        // Converter news goes to four consumers, each through its own mapper.
        binder.bind(converter.news to errorHandler using FeatureNewsMapper.ExchangeFeatureMapper named "ErrorHandler.News")

        binder.bind(buyFeature.news to errorHandler using BuyNewsMapper.RedirectMapper named "ErrorHandler.News")

        binder.bind(converter.news to rate using FeatureNewsMapper.TransferFeatureMapper named "Converter.News")

        binder.bind(converter.news to balance using FeatureNewsMapper.PaymentFeatureMapper named "Balance.News")

        binder.bind(converter.news to buyFeature using FeatureNewsMapper.BuyFeatureMapper named "Buy.News")

        binder.bind(buyFeature.news to analytics using BuyNewsMapper.ProcessingMapper named "Buy.News")

        binder.bind(event to analytics using EventMapper.ToggleMapper named "Buy.Analytics")

        binder.bind(buyFeature.news to flowNavigator using BuyNewsMapper.NavigationMapper named "Buy.News")

        // Screen events reach the navigator directly, as well as through the buy feature news
        // above.
        binder.bind(event to flowNavigator using EventMapper.ScreenEventMapper named "Buy.News")

    }

    // Flattens the nested state pairs into the input of the view state mapper.
    private object BuyViewModelMapper :
        (Pair<Pair<Converter.State, BuyFeature.State>, Pair<CryptoBalanceFeature.State, CurrencyExchangeViewModel.State>>) -> ViewStateMapper.StateCombiner {
        override fun invoke(
            p1: Pair<Pair<Converter.State, BuyFeature.State>, Pair<CryptoBalanceFeature.State, CurrencyExchangeViewModel.State>>
        ): ViewStateMapper.StateCombiner {
            val (left, right) = p1.first
            // Here converter holds the CurrencyExchangeViewModel state, not the converter state,
            // and balance shadows the class field.
            val (balance, converter) = p1.second
            return ViewStateMapper.StateCombiner(left, right, balance, converter)
        }
    }

}
