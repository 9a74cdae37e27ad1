/*
 * Bundles the services a presenter or screen needs into one holder built through its constructor;
 * the event bus is not passed in but is read from the AppEventBus object on every access.
 */
package app.exchange4

import alert.UiMessageBus
import app.api2.DispatcherProvider
import app.api2.ResultFactory
import converter.event.ConverterEventRelay
import app.analytics.AnalyticsDispatcher
import app.ui.LocalizedResources
import app.events.AppEventBus
import app.ui.LoginPresenter
import app.wallet3.AccountService
import com.google.gson.Gson

class AppDependencies(
    val schedulers: ResultFactory,
    val dispatchers: DispatcherProvider,
    val profileInteractor: AccountService,
    val analytics: AnalyticsDispatcher,
    val resourceManager: LocalizedResources,
    val messages: UiMessageBus,
    val events: ConverterEventRelay,
    val errorHandler: LoginPresenter,
    private val gson: Gson
) {
    val eventBus: AppEventBus get() = AppEventBus
}
