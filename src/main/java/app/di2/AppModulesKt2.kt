/*
 * Declares the app's Koin dependency graph. Each entry tells Koin how to build one class, and
 * every get() inside a constructor asks the container for an object of that parameter's type.
 * Entries marked single yield one shared instance per container, while factory builds a fresh
 * object on each request. The module stays private and is handed out through getAppModule, so it
 * has to be loaded into Koin before any of these types are injected.
 */
package app.di2

import app.api3.BuyExchangeGateway
import app.api3.ExchangeGateway
import app.api3.ValreNorGateway
import app.api3.WithdrawGateway
import app.api3.WithdrawStubGateway
import app.auth.AuthRepository
import app.contacts.ContactsDataSource
import app.contacts.ReferralDataSource
import app.exchange3.AddressQrFeature
import app.exchange3.BuyCryptoFeature
import app.exchange3.CurrencyExchangeViewModel
import app.exchange3.SellCryptoFeature
import app.exchange3.WalletsViewModel
import app.exchange3.WithdrawFeeStore
import app.manager.AuthInteractor
import app.payment2.CardPaymentRepository
import app.payment2.ItemStack
import app.payment2.ProfileRepository
import app.payment2.PromoRepository
import app.payment2.PushSettingsRepository
import app.payment2.RatingManager
import app.payment2.ReferralRepository
import repository.WalletRepository
import app.wallet3.AccountService
import app.wallet3.CardUseCase
import app.wallet3.FeedbackService
import app.wallet3.ZenteDorUseCase
import app.wallet3.IbanWalletQueries
import app.wallet3.MarketingConsentUseCase
import app.wallet3.NotificationRegistrationUseCase
import app.wallet3.SellService
import app.wallet3.TransactionRepository
import app.wallet3.TransactionService
import exchange.Converter
import exchange.ConverterModels
import com.google.gson.Gson
import com.weldano.models.entity.Currency
import iban.withdraw.IbanWithdrawalInteractor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

private val appModule: Module = module {
    // One Gson instance is shared by every consumer that requests it, rather than one being built
    // per injection.
    single { Gson() }

    factory { AuthInteractor(get(), get()) }

    // The qualifier "RedirectUrl" is what ZenteDorUseCase and CardUseCase ask for;
    // bind(String::class) also makes this value answer a plain get<String>() with no qualifier.
    factory(named("RedirectUrl")) { "https://3ds.payments.example/?" }.bind(String::class)
    factory { ZenteDorUseCase(get(), get(), get(), get(named("RedirectUrl")), get()) }
    factory { CardUseCase(get(), get(named("RedirectUrl"))) }
    factory { ContactsDataSource(get(), get()) }
    factory { FeedbackService(get()) }
    factory { TransactionService(get(), get()) }
    factory { NotificationRegistrationUseCase(get()) }
    factory { AccountService(get(), get(), get(), get(), get(), get()) }
    factory { ReferralDataSource(get()) }

    factory { TransactionRepository(get(), get()) }
    factory { IbanWalletQueries(get()) }
    factory { MarketingConsentUseCase(get(), get()) }
    factory { SellService(get(), get(), get()) }

    factory { IbanWithdrawalInteractor(get()) }
    // This entry uses its full package name because only IbanWithdrawalInteractor is imported from
    // that package.
    factory { iban.withdraw.IbanWithdrawalRepository(get(), get(), get()) }

    // The repositories below are singletons: Koin builds each one on its first request and reuses
    // it after that, so any state it holds is shared by every class that injects it.
    single { AuthRepository(get(), get(), get(), get(), get(), get(),
                                get(), get(), get(), get(), get(), get(), get()) }
    single { ProfileRepository(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { CardPaymentRepository(get(), get(), get(), get()) }
    single { RatingManager(get(), get(), get()) }
    single { PushSettingsRepository(get(), get()) }
    single { PromoRepository(get(), get(), get(), get(), get()) }
    single { ReferralRepository(get(), get()) }
    single { WalletRepository(get(), get(), get(), get(), get(), get()) }

    single { ItemStack(get()) }

    // The type arguments on get pin each parameter to a specific binding, such as the Crypto
    // subtype of Currency.
    factory { Converter(get<Currency.Crypto>(), get<ExchangeGateway>(), get(), get()) }
    factory { ConverterModels(get<Currency.Crypto>(), get<Currency.Fiat>(), get<ExchangeGateway>(), get(), get()) }
    // Each of the four gateways is registered under its own class and, through bind, also under
    // ExchangeGateway, the type that Converter, ConverterModels and CurrencyExchangeViewModel
    // request.
    factory { BuyExchangeGateway(get(), get<ZenteDorUseCase>()) }.bind(ExchangeGateway::class)
    factory { ValreNorGateway(get()) }.bind(ExchangeGateway::class)
    factory { WithdrawGateway(get()) }.bind(ExchangeGateway::class)
    factory { WithdrawStubGateway(get()) }.bind(ExchangeGateway::class)
    factory { WithdrawFeeStore(get()) }
    factory { BuyCryptoFeature(get<Currency.Crypto>(), get<TransactionService>()) }
    factory { AddressQrFeature(get<IbanWalletQueries>()) }
    // Features and view models are factories, so each request gets a new instance with freshly
    // resolved dependencies.
    factory { CurrencyExchangeViewModel(get<Currency.Crypto>(), get<ExchangeGateway>()) }
    factory { WalletsViewModel(get<Currency.Crypto>(), get<TransactionRepository>()) }
    factory { SellCryptoFeature(get<Currency.Crypto>(), get<SellService>(), get(), get()) }

}

/**
 * appModule is built once, when this file's top-level values are initialized, so every call
 * returns that same Module object.
 */
fun getAppModule(): Module = appModule
