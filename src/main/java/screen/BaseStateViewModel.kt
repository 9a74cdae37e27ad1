/*
 * Base view model that publishes screen states, built by subclasses, as one-off events for
 * BaseStateFragment to route.
 */
package screen

import androidx.lifecycle.LiveData
import base.BaseViewModel
import app.state.ScreenState
import app.viewmodel.Event
import app.viewmodel.SingleEventLiveData

abstract class BaseStateViewModel: BaseViewModel() {

    private val _state = SingleEventLiveData<Event<ScreenState>>()
    val state: LiveData<Event<ScreenState>> = _state

    abstract fun createState(): ScreenState

    fun publishState() {
        // createState runs on every call and is never cached.
        _state.value = Event(createState())
    }
}
