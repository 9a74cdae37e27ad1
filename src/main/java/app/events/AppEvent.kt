package app.events

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * App-wide events, posted on [AppEventBus] for the screens listening to it.
 */
sealed class AppEvent {

    /** Asks the screens that show account data to load it again. */
    object Refresh : AppEvent()
}

/**
 * One bus for the whole process: every [post] reaches the subscribers of [events] at that moment;
 * nothing is replayed to later subscribers.
 */
object AppEventBus {
    private val relay: Relay<AppEvent> = PublishRelay.create()

    fun events(): Observable<AppEvent> = relay.hide()

    fun post(event: AppEvent) = relay.accept(event)
}
