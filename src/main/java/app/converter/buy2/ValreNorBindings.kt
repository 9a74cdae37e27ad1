/*
 * Connects the buy-crypto screen's view, features and side consumers through MVICore bindings tied
 * to the given lifecycle owner. The constructor keeps its dependencies as fields and builds three
 * derived streams from them. The first pairs four state sources for the view. The second pairs
 * converter with errorHandler for notifications. The third pairs feature news with converter state
 * for navigation. No binding exists until setup is called with the fragment, which then routes
 * view events to converter, feature, analytics and navigator, and converter news to errorHandler,
 * rate and balance.
 */
package app.converter.buy2

import alert.UiMessageBus
import androidx.lifecycle.LifecycleOwner
import app.alert.NewsMapper
import app.alert.ProductAlertMapper
import app.analytics.AnalyticsDispatcher
import com.badoo.mvicore.binder.named
import com.badoo.mvicore.binder.using
import exchange.ConverterModels
import app.exchange3.BuyCryptoFeature
import app.exchange3.CurrencyExchangeViewModel
import app.flow.CommandConsumer
import com.badoo.mvicore.android.AndroidBindings
import io.reactivex.Observable as Observable2
import app.transaction.TransactionType
import app.ui.LocalizedResources
import app.ui.LoginPresenter
import app.ui.zipPair
import app.wallet.balance.CryptoBalanceFeature
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import mapper.CombinedStateMapper
import mapper.EventMapper
import mapper.ValreNorStateMapper

class ValreNorBindings(
    flowNavigator: CommandConsumer,
    resourceManager: LocalizedResources,
    remoteConfig: FirebaseRemoteConfig,
    lifecycleOwner: LifecycleOwner,
    analytics: AnalyticsDispatcher,
    valreNorFeature: BuyCryptoFeature,
    balance: CryptoBalanceFeature,
    converter: ConverterModels,
    rate: CurrencyExchangeViewModel,
    errorHandler: LoginPresenter,
    notifier: UiMessageBus
) : AndroidBindings<ValreNorFragment>(lifecycleOwner) {

    private val navigator = flowNavigator

    private val analytics = analytics

    private val valreNorFeature = valreNorFeature

    private val balance = balance

    private val converter = converter

    private val rate = rate

    private val errorHandler = errorHandler

    private val notifier = notifier

    /**
     * Built for the BUY transaction type, this mapper turns each converter and errorHandler pair
     * from errorMessages into messages for notifier in setup.
     */
    private val remoteConfigProvider = ProductAlertMapper(remoteConfig, TransactionType.BUY, resourceManager)

    /**
     * The nested pairs fix the source order: first.first is converter, first.second
     * valreNorFeature, second.first balance, second.second rate. Swapping a zipPair argument
     * silently reorders StateCombiner's inputs.
     */
    private val viewModels = Observable2.wrap(zipPair(zipPair(converter, valreNorFeature), zipPair(balance, rate)))
        .map { CombinedStateMapper.StateCombiner(it.first.first, it.first.second, it.second.first, it.second.second) }

    /**
     * Each pair here reaches notifier only through remoteConfigProvider, which decides what
     * message, if any, it becomes.
     */
    private val errorMessages = Observable2.wrap(zipPair(converter, errorHandler))

    /**
     * Wrapping feature news together with converter state lets ValreNorTransactionMapper build
     * navigator commands that depend on both.
     */
    private val valreNorTransactions = Observable2.wrap(zipPair(valreNorFeature.news, converter))
        .map { ValreNorStateMapper.ValreNorNewsWithConverterState(it.first, it.second) }

    override fun setup(event: ValreNorFragment) {
        // CombinedStateMapper turns each StateCombiner built above into input for the fragment.
        binder.bind((viewModels to event).using(CombinedStateMapper()).named("ValreNor.ViewModels"))

        // The same view event feeds both converter and valreNorFeature, each through its own
        // mapper.
        binder.bind((event to converter).using(EventMapper.ConverterUpdateMapper).named("ValreNor.Event"))
        // This binding has the same name as the one above, so the name alone does not tell the two
        // event routes apart.
        binder.bind((event to valreNorFeature).using(EventMapper.FeeMapper).named("ValreNor.Event"))

        binder.bind((errorMessages to notifier).using(remoteConfigProvider).named("Notifier.Message"))

        // Converter news fans out to three consumers, and each one sees that news only through its
        // own mapper.
        binder.bind((converter.news to errorHandler).using(NewsMapper.ErrorNewsMapper).named("ErrorHandler.News"))
        binder.bind((converter.news to rate).using(NewsMapper.TransferNewsMapper).named("Converter.News"))
        binder.bind((converter.news to balance).using(NewsMapper.SuccessNewsMapper).named("Balance.News"))
        binder.bind((event to analytics).using(EventMapper.StatusMapper).named("ValreNor.Analytics"))
        // Navigator gets commands from two sources: view events here and the paired feature news
        // with converter state on the next line.
        binder.bind((event to navigator).using(EventMapper.TransactionMapper).named("ValreNor.News"))
        binder.bind((valreNorTransactions to navigator).using(ValreNorStateMapper.ValreNorTransactionMapper).named("ValreNor.News"))
    }
}
