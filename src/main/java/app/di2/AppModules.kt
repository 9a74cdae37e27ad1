/*
 * Declares the Koin modules that wire the app's services, stores, presenters and view models, and
 * collects them with other modules into one list for getModules. The core module holds app-wide
 * singles and factories, including one Cicerone whose router and root navigator holder are shared
 * across the app. Each fragment scope declares flow routing, its own TransactionNavigator bound as
 * IbanTransferListener, and the presenters or view models that screen needs. Lookups made inside a
 * scope find the scoped instances before the root ones.
 */
package app.di2

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router

import android.content.ContentResolver
import android.content.res.AssetManager
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.weldano.transactions.view.iban.IbanWalletViewModel
import com.weldano.ui.global.PollingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.binds
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.analytics.AnalyticsDispatcher
import app.manager.AnalyticsTracker
import app.api2.AppStateHolder
import app.api2.ResultFactory
import app.application.MainApplication
import app.container2.ContainerFragment
import app.container2.ContainerRouter
import app.errorhandling.FlowErrorHandler
import app.errorhandling.FlowErrorHandlerImpl
import errors.ErrorDispatcher
import errors.ErrorDispatcherImpl
import app.flow.FlowRouter
import iban.wallet.IbanWalletFragment
import iban.wallet.IbanWalletRepo
import ui.syronex.SyroNexSheet
import ui.syronex.SyroNexViewModel
import app.kyc.IbanStartFragment
import app.kyc.IbanStartPresenter
import app.manager.MessengerManager
import app.di3.TransactionNavigator
import app.navigation.IbanTransferListener
import repository.WalletRepository
import app.phoneinput.PhonePresenter
import app.prefs.AssetsJsonReader
import app.prefs.ApiModelMapper
import app.prefs.FileStore
import app.prefs.FileStoreImpl
import app.prefs.KycHolder
import app.prefs.PasscodeAttemptHolder
import app.prefs.PreferencesStore
import app.prefs.CurrencyHolder
import record.RecordStore
import app.scope.declareFlowRouting
import app.session.CurrentActivityTracker
import app.session.SchedulerProvider
import app.session.SessionHolder
import app.session.SessionLockObserver
import app.session.WithdrawErrorLogger
import app.signin.SignInPresenter
import app.locale.StartupViewModel
import network.ConnectionManager
import store.MemoryRecordStore
import app.ui.ClipboardHelper
import app.ui.ErrorHandler
import app.ui.LoginPresenter
import app.ui.LocalizedResources
import ui.flow.IbanTransactionsFragment
import ui.flow.IbanTransactionsViewModel
import app.wallet2.ActivityToggle
import app.wallet2.ExchangeState
import app.wallet2.NoteHolder
import app.wallet2.PaymentFormState
import app.wallet2.ProfileEditor
import app.wallet2.ReferenceRecord
import app.wallet2.TitledItem
import app.wallet2.TokenStore
import app.wallet2.WalletInfoProvider
import app.wallet2.WalletSettings

/**
 * A single is built once on its first get() and then reused, a factory builds a new instance on
 * every get(), and bind lets the same definition also be fetched by the named interface.
 */
internal val coreModule = module {
    single { ErrorDispatcherImpl(get(), get(), get()) } bind ErrorDispatcher::class
    single { MessengerManager(get(), get(), get(), get()) }
    single { AnalyticsTracker(get(), get()) }
    single { initRemoteConfig() }
    // Every RecordStore lookup builds a new MemoryRecordStore, and because WithdrawErrorLogger and
    // ResultFactory are also factories, each store gets its own logger and scheduler provider.
    factory { buildLogger(get(), get()) } bind RecordStore::class
    single { FileStoreImpl(get()) } bind FileStore::class
    single { AssetsJsonReader(get(), get()) }
    single { androidContext().assets } bind AssetManager::class
    single { androidContext().contentResolver } bind ContentResolver::class
    // One LoginPresenter instance answers both LoginPresenter and ErrorHandler lookups.
    single { LoginPresenter(get(), get(), get(), get()) } bind ErrorHandler::class
    // The cast throws ClassCastException when the running Application is not a MainApplication, so
    // this definition fails on its first get().
    single { androidContext() as MainApplication } bind MainApplication::class
    factory { WithdrawErrorLogger(get()) }
    factory { AnalyticsDispatcher(get(), get()) }
    factory { FlowErrorHandlerImpl(get(), get()) } bind FlowErrorHandler::class
    factory { SchedulerProvider() } bind ResultFactory::class
    // One PreferencesStore, with its constructor arguments resolved by Koin, is returned for
    // PreferencesStore and for each of the fourteen listed types, so all fifteen lookups give the
    // same object.
    singleOf(::PreferencesStore) {
        binds(
            listOf(
                ExchangeState::class, WalletSettings::class, KycHolder::class, TitledItem::class,
                NoteHolder::class, PaymentFormState::class, TokenStore::class, ReferenceRecord::class,
                ProfileEditor::class, WalletInfoProvider::class, ActivityToggle::class,
                CurrencyHolder::class, ApiModelMapper::class, PasscodeAttemptHolder::class
            )
        )
    }
    factory { SessionLockObserver(get(), get(), get()) }
    single { SessionHolder() }
    single { CurrentActivityTracker() }
    // One bus for the messages AppActivity shows, and one relay for the converters' events.
    single { alert.UiMessageBus() }
    single { converter.event.ConverterEventRelay() }
    single { app.api2.DispatcherProvider() }
    single { app.exchange4.AppDependencies(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // MessengerManager's session calls reach the activity that is resumed (AppActivity).
    single<app.auth.SessionListener> {
        // The activity is read from CurrentActivityTracker on each call, not when this single is
        // built, so the listener follows activity changes; when no activity is tracked or it is
        // not a SessionListener, the safe cast makes the call do nothing.
        object : app.auth.SessionListener {
            override fun onLogout() {
                (get<CurrentActivityTracker>().activity as? app.auth.SessionListener)?.onLogout()
            }

            override fun showMessaging() {
                (get<CurrentActivityTracker>().activity as? app.auth.SessionListener)?.showMessaging()
            }
        }
    }
    single { ClipboardHelper(get()) }
    single { LocalizedResources(get()) }
    single { AppStateHolder() }
    single { WalletRepository(get(), get(), get(), get(), get(), get()) }
    // One navigation hub shares its router and the root navigator holder
    val navigation = Cicerone.create(Router())
    single { navigation.router } bind Router::class
    // This holder is fetched only with the qualifier, as get(named("root_navigator")).
    single(named("root_navigator")) { navigation.getNavigatorHolder() }
    // Outside the fragment scopes below, each IbanTransferListener lookup gets a fresh navigator.
    factory { TransactionNavigator(get(), get()) } bind IbanTransferListener::class
    // Declared with factory rather than viewModel, so every get() builds a new StartupViewModel
    // from ten resolved arguments.
    factory { StartupViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { ConnectionManager(androidContext()) }
}

/**
 * Each scope<T> block belongs to the Koin scope of one T instance; scoped definitions are made
 * once per scope and dropped when it closes.
 */
internal val viewModelModule = module {
    scope<IbanWalletFragment> {
        declareFlowRouting(this)
        scoped { IbanWalletRepo(get()) }
        // Inside this fragment scope IbanTransferListener resolves to this scoped instance, shared for the
        // scope's lifetime, instead of the root factory's new instance per get().
        scoped { TransactionNavigator(get(), get()) } bind IbanTransferListener::class
        viewModel { IbanWalletViewModel(get(), get(), get(), get(), get(), get(), get()) }
        viewModel { PollingViewModel() }
    }
}

internal val transferModule = module {
    scope<IbanStartFragment> {
        declareFlowRouting(this)
        scoped { TransactionNavigator(get(), get()) } bind IbanTransferListener::class
        // The screen's presenter is made in this scope, where its navigator finds the scope's FlowRouter.
        factory { IbanStartPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { IbanTransactionsViewModel(get()) }
    }
}

internal val cardModule = module {
    scope<SyroNexSheet> {
        declareFlowRouting(this)
        // Each fragment scope repeats this navigator so that its get() calls resolve inside that
        // scope first, before falling back to root definitions.
        scoped { TransactionNavigator(get(), get()) } bind IbanTransferListener::class
        viewModel { SyroNexViewModel(get()) }
    }
}

internal val walletModule = module {
    scope<IbanTransactionsFragment> {
        declareFlowRouting(this)
        scoped { TransactionNavigator(get(), get()) } bind IbanTransferListener::class
        // The presenter is scoped here, so every lookup in one IbanTransactionsFragment scope
        // shares one instance, unlike IbanStartFragment's scope, where each get() makes a new one.
        scoped { IbanStartPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { IbanTransactionsViewModel(get()) }
    }
}

internal val paymentModule = module {
    scope<ContainerFragment> {
        declareFlowRouting(this)
        // ContainerRouter and both presenters are created once per ContainerFragment scope and
        // shared by every lookup inside it.
        scoped { ContainerRouter(get()) }
        scoped { SignInPresenter(get(), get(), get(), get()) }
        scoped { PhonePresenter(get(), get(), get(), get()) }
    }
}

/**
 * Passes the logger's addMessage as a function reference, so messages recorded by the store go to
 * that WithdrawErrorLogger, along with schedulers.empty().
 */
private fun buildLogger(errorLogger: WithdrawErrorLogger, schedulers: ResultFactory): MemoryRecordStore {
    return MemoryRecordStore(errorLogger::addMessage, schedulers.empty())
}

/**
 * apply returns the remote config instance itself; the settings builder is empty, so default
 * settings apply, and fetchAndActivate is started without waiting, so the single can be handed out
 * before fetched values are active.
 */
private fun initRemoteConfig() = Firebase.remoteConfig.apply {
    setConfigSettingsAsync(remoteConfigSettings { })
    fetchAndActivate()
}

/**
 * getModule() contributes the analytics definitions; the list is built once when this file's
 * values are initialised.
 */
private val modules = listOf(
    coreModule,
    AppModule.module,
    getAppModule(),
    getModule(),
    viewModelModule,
    transferModule,
    cardModule,
    walletModule,
    paymentModule
)

/**
 * Returns the same list instance on every call.
 */
fun getModules(): List<Module> = modules
