package app.withdraw

import androidx.lifecycle.LifecycleOwner
import app.alert.AddressQrNewsMapper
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
import kh.l_2
import record.RecordStore
import transaction.TransactionType
import app.lifecycle.a_2
import v0.d_2
import withdraw.state.AmountEventMapper
import withdraw.state.PairStateMapper
import withdraw.state.ValueEventMapper
import withdraw.state.WithdrawNewsMapper
import withdraw.state.WithdrawEventMapper
import withdraw.state.WithdrawViewStateMapper

/**
 * resourceManager, remoteConfig and lifecycleOwner are used only during construction and are not
 * kept.
 */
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
) : a_2<WithdrawWalletFragment>(lifecycleOwner) {

    /**
     * Alerts are built for WITHDRAW transactions only; converterState feeds them to
     * messageNotifier.
     */
    private val alertMapper = FirebaseAlertMapper(
        remoteConfig = remoteConfig,
        type = TransactionType.WITHDRAW,
        resourceManager = resourceManager,
    )

    /**
     * Kotlin runs initializers in declaration order, so start() runs before state below is built;
     * that chain's block calls stop().
     */
    init {
        recordStore.startRecording()
    }

    // Combines converter, fee, balance, withdraw and rate states into one view state input
    private val state = l_2.O0(
        zipPair(
            zipPair(converter, fee),
            zipPair(zipPair(balance, withdraw), rate),
        )
    )
        .h0 { (converterAndFee, balanceWithdrawAndRate) ->
            WithdrawViewStateMapper.StateCombiner(
                converterAndFee.first,
                converterAndFee.second,
                balanceWithdrawAndRate.first.first,
                balanceWithdrawAndRate.first.second,
                balanceWithdrawAndRate.second,
            )
        }
        .C { recordStore.stopRecording() }

    // Amount news from the converter paired with ChangeInfo news from withdraw
    private val combinedState = zipPair(
        l_2.O0(converter.b())
            .O { it is Converter.ConverterEvent.AmountsComputed }
            .h(Converter.ConverterEvent.AmountsComputed::class.java),

        l_2.O0(withdraw.b())
            .O { it is WithdrawFeature.News.ChangeInfo }
            .h(WithdrawFeature.News.ChangeInfo::class.java),
    )

    /**
     * Used only as the source of the messageNotifier binding.
     */
    private val converterState = l_2.O0(
        zipPair(
            converter,
            errorHandler,
        )
    )

    /**
     * Several bindings share a label, e.g. "Withdraw.News" three times, "Fee.News" and
     * "Event.Withdraw" twice each.
     */
    override fun j(view: WithdrawWalletFragment) {
        a().e(d_2.c(state to view,
            WithdrawViewStateMapper()
        ).let { d_2.a(it, "Withdraw.ViewModels") })
        a().e(d_2.c(view to converter,
            WithdrawEventMapper.ConverterEventMapper
        ))
        a().e(d_2.c(view to withdraw,
            WithdrawEventMapper.WithdrawEffectMapper
        ))
        a().e(d_2.c(view to fee,
            WithdrawEventMapper.FeeEventMapper
        ))
        a().e(d_2.c(view to parseFeature,
            WithdrawEventMapper.LimitEventMapper
        ))
        // Converter plus errorHandler state reaches messageNotifier through the WITHDRAW
        // alertMapper.
        a().e(d_2.c(converterState to messageNotifier, alertMapper).let {
            d_2.a(it, "Notifier.Message")
        })
        // converter.b() also feeds balance, withdraw, fee and rate, each through its own mapper.
        a().e(d_2.c(converter.b() to errorHandler,
            FeatureNewsMapper.ExchangeFeatureMapper
        ).let { d_2.a(it, "ErrorHandler.News") })
        a().e(d_2.c(withdraw.b() to errorHandler,
            WithdrawNewsMapper.LimitNewsMapper
        ).let { d_2.a(it, "ErrorHandler.News") })
        // parseFeature news feeds converter here and withdraw further down, through different
        // mappers.
        a().e(d_2.c(parseFeature.b() to converter,
            AddressQrNewsMapper.WithdrawCompleteMapper
        ).let { d_2.a(it, "Converter.News") })
        a().e(d_2.c(converter.b() to balance,
            FeatureNewsMapper.PaymentFeatureMapper
        ).let { d_2.a(it, "Balance.News") })
        a().e(d_2.c(converter.b() to withdraw,
            FeatureNewsMapper.WithdrawFeatureMapper
        ).let { d_2.a(it, "Withdraw.News") })
        // eventNotifier events feed both withdraw and converter, through different mappers.
        a().e(d_2.c(eventNotifier.events() to withdraw,
            ValueEventMapper()
        ).let { d_2.a(it, "Event.Withdraw") })
        a().e(d_2.c(eventNotifier.events() to converter,
            AmountEventMapper()
        ).let { d_2.a(it, "Event.Withdraw") })
        a().e(d_2.c(converter.b() to fee,
            FeatureNewsMapper.ConvertFeatureMapper
        ).let { d_2.a(it, "Fee.News") })
        // fee receives converter news above and these Amount and ChangeInfo pairs from
        // combinedState.
        a().e(d_2.c(combinedState to fee,
            PairStateMapper()
        ).let { d_2.a(it, "Fee.News") })
        a().e(d_2.c(converter.b() to rate,
            FeatureNewsMapper.TransferFeatureMapper
        ).let { d_2.a(it, "Rate.News") })
        a().e(d_2.c(withdraw.b() to analytics,
            WithdrawNewsMapper.TransactionNewsMapper
        ).let { d_2.a(it, "Withdraw.News") })
        // analytics receives both withdraw news and screen events from the view.
        a().e(d_2.c(view to analytics,
            WithdrawEventMapper.ScreenEventMapper
        ).let { d_2.a(it, "Withdraw.Analytics") })
        a().e(d_2.c(parseFeature.b() to withdraw,
            AddressQrNewsMapper.WithdrawFeatureResultMapper
        ).let { d_2.a(it, "Withdraw.News") })
        // navigator is driven by withdraw news here and by view events below.
        a().e(d_2.c(withdraw.b() to navigator,
            WithdrawNewsMapper.VerifyNewsMapper
        ).let { d_2.a(it, "Navigation.News") })
        a().e(d_2.c(view to navigator,
            WithdrawEventMapper.FragmentEventMapper
        ).let { d_2.a(it, "Navigation.UIEvent") })
    }

}
