/*
 * Event bus for ConverterEvent values: emit and accept push into a PublishRelay, and subscribers
 * to events get each one logged, then delivered on the Android main thread.
 */
package converter.event

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import timber.log.Timber

class ConverterEventRelay: Consumer<ConverterEvent> {
    private val subject: Relay<ConverterEvent> = PublishRelay.create()
    val events = subject
            .hide()
            .doOnNext { Timber.d("New event $it") }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Null events from Java callers are dropped instead of reaching the relay.
     */
    override fun accept(event: ConverterEvent?) {
        event ?: return
        emit(event)
    }

    fun emit(event: ConverterEvent) {
        this.subject.accept(event)
    }
}
