/*
 * Relays UiMessage values from any producer to subscribers of events, switching delivery to the
 * Android main thread.
 */
package alert

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class UiMessageBus : Consumer<UiMessage> {
    /**
     * A PublishRelay keeps no backlog, so a message posted before anyone subscribes is lost.
     */
    private val subject: Relay<UiMessage> = PublishRelay.create()

    // Messages delivered on the main thread
    val events: Observable<UiMessage> =
        subject.hide().observeOn(AndroidSchedulers.mainThread())

    /**
     * As a Consumer, the bus can be passed straight to an Rx subscribe call.
     */
    override fun accept(message: UiMessage) {
        subject.accept(message)
    }

    fun post(message: UiMessage) {
        subject.accept(message)
    }
}
