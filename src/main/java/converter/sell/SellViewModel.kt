package converter.sell

import alert.UiMessageBus
import app.analytics.AnalyticsDispatcher
import androidx.lifecycle.LifecycleOwner
import app.wallet.balance.CryptoBalanceFeature
import app.ui.LoginPresenter
import common.zipPair
import exchange.Converter
import app.converter.ConverterStateMapper
import app.converter.EventMapper
import app.converter.NewsMapper
import app.exchange3.CurrencyExchangeViewModel
import app.exchange3.SellCryptoFeature
import app.flow.CommandConsumer
import kh.l_2
import app.alert.FeatureNewsMapper
import app.alert.TitleMessageMapper
import app.lifecycle.a_2
import v0.a
import v0.c

/**
 * Wires the sell screen's view, features, error handler, notifier, navigator and analytics
 * together while the lifecycle owner is active.
 */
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
) : a_2<SellConverterFragment>(lifecycleOwner) {

    // Latest converter, sell, balance and rate states combined into one value
    private val viewModels = l_2.O0(
        converter.zipPair(sell).zipPair(balance.zipPair(rate))
    ).h0 {
        // zipPair nests as ((converter, sell), (balance, rate)), so first.first is converter,
        // first.second is sell, second.first is balance and second.second is rate.
        ConverterStateMapper.StateCombiner(it.first.first, it.first.second, it.second.first, it.second.second)
    }

    /**
     * Each line joins a source and a target through a mapper under a string label, and several
     * lines reuse the same label.
     */
    override fun d(view: SellConverterFragment) {

        // View Models
        a().e((viewModels to view).c(ConverterStateMapper()).a("Sell.ViewModels"))

        // Request / View
        a().e((view to converter).c(EventMapper.LoadingMapper).a("Sell.Event"))
        a().e((view to sell).c(EventMapper.SellStateMapper).a("Sell.Event"))

        // Transaction Errors
        a().e((errorHandler to notifier).c(TitleMessageMapper()).a("Notifier.Message"))
        // Converter and sell news both go into errorHandler, which is also a source at the line
        // above, so their errors end up in notifier.
        a().e((converter.b() to errorHandler).c(FeatureNewsMapper.ExchangeFeatureMapper).a("ErrorHandler.News"))
        a().e((sell.b() to errorHandler).c(NewsMapper.ActionMapper).a("ErrorHandler.News"))

        // Converter News
        a().e((converter.b() to rate).c(FeatureNewsMapper.TransferFeatureMapper).a("Converter.News"))
        // Converter news fans out to rate, balance and sell, each through its own mapper.
        a().e((converter.b() to balance).c(FeatureNewsMapper.PaymentFeatureMapper).a("Balance.News"))
        a().e((converter.b() to sell).c(FeatureNewsMapper.PayoutFeatureMapper).a("Sell.News"))

        // Analytics
        a().e((sell.b() to analytics).c(NewsMapper.ItemsMapper).a("Sell.News"))
        a().e((view to analytics).c(EventMapper.ModeMapper).a("Sell.Analytics"))

        // Navigation
        a().e((sell.b() to flowNavigator).c(NewsMapper.ResultMapper).a("Sell.News"))
        // Both sell news and view events drive flowNavigator.
        a().e((view to flowNavigator).c(EventMapper.ConverterEventMapper).a("Sell.News"))
    }
}
