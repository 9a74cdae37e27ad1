/*
 * Wires the converter screen to its features with MVICore bindings tied to the given lifecycle
 * owner. Four sources are merged through nested zipPair calls into a StateCombiner for the view.
 * View events go to the converter, the ZenteDorExt feature, analytics and navigation. Converter
 * news fans out to the error handler, rate, balance and back into the ZenteDorExt feature.
 * ZenteDorExt news, paired with converter data, reaches both the error handler and the navigator.
 * All bindings are made in setup, so nothing flows until it is called with the fragment.
 */
package app.converter.zentedor

import alert.UiMessageBus
import androidx.lifecycle.LifecycleOwner
import app.alert.ProductAlertMapper
import app.alert.NewsMapper
import app.analytics.AnalyticsDispatcher
import exchange.ConverterModels
import app.exchange3.CurrencyExchangeViewModel
import app.flow.CommandConsumer
import app.zentedor.state.EventMapper
import app.zentedor.state.ViewModelTransformer
import app.zentedor.state.StateMapper
import app.transaction.TransactionType
import app.ui.LocalizedResources
import app.ui.LoginPresenter
import app.ui.zipPair
import app.wallet.balance.CryptoBalanceFeature
import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.named
import com.badoo.mvicore.binder.using
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Observable

class ZenteDorExtViewModel(
    private val flowNavigator: CommandConsumer,
    resourceManager: LocalizedResources,
    remoteConfig: FirebaseRemoteConfig,
    lifecycleOwner: LifecycleOwner,
    private val analytics: AnalyticsDispatcher,
    private val zenteDorExtFeature: ZenteDorExtFeature,
    private val balance: CryptoBalanceFeature,
    private val complexConverterFeature: ConverterModels,
    private val rate: CurrencyExchangeViewModel,
    private val errorHandler: LoginPresenter,
    private val notifier: UiMessageBus
) : AndroidBindings<ZenteDorConverterFragment>(lifecycleOwner) {

    /**
     * Built once for fiat-buy transactions, it turns converter and error-handler data into
     * notifier messages.
     */
    private val mapper = ProductAlertMapper(remoteConfig, TransactionType.FIAT_BUY, resourceManager)

    /**
     * The two nested pairs are destructured so the combiner gets converter, ZenteDorExt, balance
     * and rate in that fixed order.
     */
    private val viewModels = Observable.wrap(
        zipPair(zipPair(complexConverterFeature, zenteDorExtFeature), zipPair(balance, rate))
    ).map { (converterAndIban, balanceAndRate) ->
        ViewModelTransformer.StateCombiner(converterAndIban.first, converterAndIban.second, balanceAndRate.first, balanceAndRate.second)
    }

    private val transferData = Observable.wrap(zipPair(complexConverterFeature, errorHandler))

    /**
     * Each news item is packed with converter data so the mappers below can act on both, and this
     * one stream feeds two bindings.
     */
    private val zenteDorExtNews = Observable.wrap(zipPair(zenteDorExtFeature.news, complexConverterFeature))
        .map { StateMapper.ZenteDorExtNewsWithConverterState(it.first, it.second) }

    override fun setup(view: ZenteDorConverterFragment) {
        binder.bind(viewModels to view using ViewModelTransformer() named "ZenteDorExt.ViewModels")
        //Converter action mapper
        binder.bind(view to complexConverterFeature using EventMapper.ConverterEventMapper named "ZenteDorExt.Event")
        binder.bind(view to zenteDorExtFeature using EventMapper.ValreNorEventMapper named "ZenteDorExt.Event")

        binder.bind(transferData to notifier using mapper named "Notifier.Message")
        binder.bind(complexConverterFeature.news to errorHandler using NewsMapper.ErrorNewsMapper named "ErrorHandler.News")
        binder.bind(zenteDorExtNews to errorHandler using StateMapper.NewsResultMapper named "ErrorHandler.News")
        binder.bind(complexConverterFeature.news to rate using NewsMapper.TransferNewsMapper named "Converter.News")
        binder.bind(complexConverterFeature.news to balance using NewsMapper.SuccessNewsMapper named "Balance.News")
        // Converter news becomes wishes for the ZenteDorExt feature, so that feature can be driven
        // from the converter as well as from view events.
        binder.bind(complexConverterFeature.news to zenteDorExtFeature using NewsMapper.ConfirmNewsMapper named "ElviRix.News")
        //Analytics
        binder.bind(view to analytics using EventMapper.BooleanEventMapper named "ZenteDorExt.Analytics")

        binder.bind(view to flowNavigator using EventMapper.ConverterActionMapper named "ZenteDorExt.News")
        binder.bind(zenteDorExtNews to flowNavigator using StateMapper.NewsConverterMapper named "ZenteDorExt.News")
    }
}
