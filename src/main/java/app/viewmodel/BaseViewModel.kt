/*
 * Base for view models that share a loading flag and one-time success, error and action events.
 * Each is held privately and exposed read-only, with protected getters that let subclasses publish
 * to them. Clicking the action named support emits an action event, and handleError only logs
 * unless a subclass overrides it.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import errors.AppError
import logging.Logger2

abstract class BaseViewModel : ViewModel() {

    private val loadingState = MutableLiveData<Boolean>()
    private val successEvent = SingleEventLiveData<Event<Any>>()
    private val errorEvent = SingleEventLiveData<Event<Exception>>()
    private val actionEvent = SingleEventLiveData<Event<Any>>()

    val loading: LiveData<Boolean> get() = loadingState
    val successEvents: LiveData<Event<Any>> get() = successEvent
    val errorEvents: LiveData<Event<Exception>> get() = errorEvent
    val actionEvents get() = actionEvent

    /**
     * Lets subclasses update the loading state.
     */
    protected val mutableLoading: MutableLiveData<Boolean> get() = loadingState
    protected val mutableSuccessEvent get() = successEvent
    protected val mutableErrorEvent get() = errorEvent

    open fun handleError(error: AppError) {
        Logger2.log("Handle error: $error")
    }

    fun onActionClicked(action: String) {
        Logger2.log("An user has clicked on $action")
        // Any other action name is only logged; support emits an Event with an empty payload,
        // where only its arrival matters.
        when (action) {
            "support" -> actionEvent.value = Event(Any())
        }
    }
}
