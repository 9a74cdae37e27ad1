/*
 * Wires the sell converter screen to its features with MVICore bindings created against the given
 * lifecycle owner. Converter, sell, balance and rate states are zipped into one combined value
 * that a mapper turns into the view's model, while view events flow back into the converter, the
 * sell feature, analytics and the navigator. Feature news is routed to error handling, the other
 * features, analytics and navigation.
 */
package converter.sell

import alert.UiMessageBus
import app.analytics.AnalyticsDispatcher
import androidx.lifecycle.LifecycleOwner
import app.wallet.balance.CryptoBalanceFeature
import app.ui.LoginPresenter
import app.ui.zipPair
import exchange.Converter
import app.converter.ConverterStateMapper
import app.converter.EventMapper
import app.converter.NewsMapper
import app.exchange3.CurrencyExchangeViewModel
import app.exchange3.SellCryptoFeature
import app.flow.CommandConsumer
import io.reactivex.Observable
import app.alert.FeatureNewsMapper
import app.alert.TitleMessageMapper
import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.named
import com.badoo.mvicore.binder.using

class SellViewModel(
    lifecycleOwner: LifecycleOwner,
    private val analytics: AnalyticsDispatcher,
    private val balance: CryptoBalanceFeature,
    private val converter: Converter,
    private val rate: CurrencyExchangeViewModel,
    private val sell: SellCryptoFeature,
    private val flowNavigator: CommandConsumer,
    private val errorHandler: LoginPresenter,
    private val notifier: UiMessageBus
) : AndroidBindings<SellConverterFragment>(lifecycleOwner) {

    // Latest converter, sell, balance and rate states combined into one value
    private val viewModels = Observable.wrap(
        converter.zipPair(sell).zipPair(balance.zipPair(rate))
    ).map {
        // it.first holds the converter and sell pair and it.second the balance and rate pair,
        // matching the nesting of the zips above.
        ConverterStateMapper.StateCombiner(it.first.first, it.first.second, it.second.first, it.second.second)
    }

    /**
     * Nothing is connected until the view arrives here; each binding pairs a source with a
     * consumer through a mapper.
     */
    override fun setup(view: SellConverterFragment) {

        // View Models
        binder.bind((viewModels to view).using(ConverterStateMapper()).named("Sell.ViewModels"))

        // Request / View
        binder.bind((view to converter).using(EventMapper.LoadingMapper).named("Sell.Event"))
        // The same view events feed both converter and sell, each through its own mapper; sharing
        // a name does not merge the two bindings.
        binder.bind((view to sell).using(EventMapper.SellStateMapper).named("Sell.Event"))

        // Transaction Errors
        binder.bind((errorHandler to notifier).using(TitleMessageMapper()).named("Notifier.Message"))
        // Converter and sell news both reach the error handler, whose output the binding above
        // turns into notifier messages.
        binder.bind((converter.news to errorHandler).using(FeatureNewsMapper.ExchangeFeatureMapper).named("ErrorHandler.News"))
        binder.bind((sell.news to errorHandler).using(NewsMapper.ActionMapper).named("ErrorHandler.News"))

        // Converter News
        binder.bind((converter.news to rate).using(FeatureNewsMapper.TransferFeatureMapper).named("Converter.News"))
        binder.bind((converter.news to balance).using(FeatureNewsMapper.PaymentFeatureMapper).named("Balance.News"))
        // One converter news stream fans out to rate, balance and sell, each mapper choosing what
        // that feature receives.
        binder.bind((converter.news to sell).using(FeatureNewsMapper.PayoutFeatureMapper).named("Sell.News"))

        // Analytics
        binder.bind((sell.news to analytics).using(NewsMapper.ItemsMapper).named("Sell.News"))
        binder.bind((view to analytics).using(EventMapper.ModeMapper).named("Sell.Analytics"))

        // Navigation
        binder.bind((sell.news to flowNavigator).using(NewsMapper.ResultMapper).named("Sell.News"))
        binder.bind((view to flowNavigator).using(EventMapper.ConverterEventMapper).named("Sell.News"))
    }
}
