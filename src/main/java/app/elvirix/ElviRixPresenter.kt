/*
 * Wires the sell-converter screen to its features through MVICore bindings owned by the given
 * lifecycle owner. At construction it builds combined streams: view states from the converter, the
 * ElviRix feature, balance and rate, and converter state paired with error-handler strings for
 * alerts. setup then connects these streams, the view's events and each feature's news to the
 * view, the other features, analytics, the notifier and navigation. Every connection goes through
 * its own mapper.
 */
package app.elvirix

import androidx.lifecycle.LifecycleOwner
import app.alert.NewsMapper
import app.alert.ProductAlertMapper
import app.analytics.AnalyticsDispatcher
import exchange.ConverterModels
import app.exchange3.CurrencyExchangeViewModel
import app.flow.CommandConsumer
import app.mapping.StateMapper
import app.mapping.EventMapper
import app.mapping.ViewStateMapper
import app.transaction.TransactionType
import app.ui.LocalizedResources
import app.ui.LoginPresenter
import app.ui.zipPair
import app.wallet.balance.CryptoBalanceFeature
import alert.UiMessageBus
import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.named
import com.badoo.mvicore.binder.using
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Observable

class ElviRixPresenter(
    private val flowNavigator: CommandConsumer,
    resourceManager: LocalizedResources,
    remoteConfig: FirebaseRemoteConfig,
    lifecycleOwner: LifecycleOwner,
    private val analytics: AnalyticsDispatcher,
    private val balance: CryptoBalanceFeature,
    private val complexConverter: ConverterModels,
    private val rate: CurrencyExchangeViewModel,
    private val elviRixExtFeature: ElviRixFeature,
    private val errorHandler: LoginPresenter,
    private val notifier: UiMessageBus
) : AndroidBindings<ConverterSellFragment>(
    lifecycleOwner
) {

    /**
     * Alert mapper fixed to the SELL transaction type, with remote config and localized resources.
     * In setup it turns each converterErrors pair into a notifier message.
     */
    private val productAlertMapper =
            ProductAlertMapper(
                    remoteConfig,
                    TransactionType.SELL,
                    resourceManager
            )

    /**
     * Nested pairs come out as ((converter, elviRix), (balance, rate)). The StateCombiner
     * arguments follow that order, so regrouping the zips means reordering them.
     */
    private val viewModelStates: Observable<ViewStateMapper.StateCombiner> =
            Observable.wrap(zipPair(zipPair(complexConverter, elviRixExtFeature), zipPair(balance, rate)))
                    .map { (elviRix, balance) ->
                        ViewStateMapper.StateCombiner(
                                elviRix.first,
                                elviRix.second,
                                balance.first,
                                balance.second
                        )
                    }

    /**
     * Pairs converter State with the error handler's three strings, so an alert can be built from
     * both at once.
     */
    private val converterErrors: Observable<Pair<ConverterModels.State, Triple<String, String, String>>> =
            Observable.wrap(zipPair(complexConverter, errorHandler))

    private val elviRixEvents: Observable<StateMapper.ElviRixExtNewsWithConverterState> =
            Observable.wrap(zipPair(elviRixExtFeature.news, complexConverter))
                    .map {
                        StateMapper.ElviRixExtNewsWithConverterState(
                                news = it.first,
                                converter = it.second
                        )
                    }

    /**
     * AndroidBindings calls this with the view. Each bind call links a source to a consumer
     * through a mapper and gives the connection a name.
     */
    override fun setup(view: ConverterSellFragment) {

        binder.bind(viewModelStates to view using ViewStateMapper() named "ElviRix.ViewModels")

        // The same view events also go to the ElviRix feature on the next line. Each consumer uses
        // a different mapper, input events for the converter and rate events for ElviRix.
        binder.bind(view to complexConverter using EventMapper.ConverterInputEventMapper named "ElviRix.Event")

        binder.bind(view to elviRixExtFeature using EventMapper.RateEventMapper named "ElviRix.Event")

        // The notifier only receives messages built from converter state combined with
        // error-handler output, never raw feature news.
        binder.bind(converterErrors to notifier using productAlertMapper named "Notifier.Message")

        // Converter news fans out to four consumers: error handler, rate, balance and the ElviRix
        // feature. Each goes through its own mapper.
        binder.bind(complexConverter.news to errorHandler using NewsMapper.ErrorNewsMapper named "ErrorHandler.News")

        // ElviRix news also reaches the error handler. It uses the same connection name as the
        // converter-news binding above.
        binder.bind(elviRixExtFeature.news to errorHandler using StateMapper.ResultMapper named "ErrorHandler.News")

        binder.bind(complexConverter.news to rate using NewsMapper.TransferNewsMapper named "Converter.News")

        binder.bind(complexConverter.news to balance using NewsMapper.SuccessNewsMapper named "Balance.News")

        binder.bind(complexConverter.news to elviRixExtFeature using NewsMapper.StatusNewsMapper named "ElviRix.News")

        // View events also feed analytics through their own mapper, separate from the events that
        // drive features and navigation.
        binder.bind(view to analytics using EventMapper.ToggleEventMapper named "ElviRix.Analytics")

        // ElviRix news and view events both drive navigation through flowNavigator.
        binder.bind(elviRixExtFeature.news to flowNavigator using StateMapper.ConverterResultMapper named "ElviRix.News")

        binder.bind(view to flowNavigator using EventMapper.FragmentEventMapper named "ElviRix.News")
    }
}
