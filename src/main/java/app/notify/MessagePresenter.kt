/*
 * Subscribes once, on the first view attach, to the bus event stream, observing on the scheduler
 * from schedulers.success(). Each UiMessage subtype is mapped to a showMessage or showDialog call
 * on viewState. Stream errors are logged with Timber, and the subscription is handed to
 * addLifecycleDisposable.
 */
package app.notify

import alert.UiMessage
import alert.UiMessageBus
import app.api2.ResultFactory
import app.base.BasePresenter
import timber.log.Timber

class MessagePresenter(
    private val notifier: UiMessageBus,
    private val schedulers: ResultFactory
) : BasePresenter<MessageView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        addLifecycleDisposable(
            notifier.events
                .observeOn(schedulers.success())
                .subscribe(
                    {
                        when (it) {
                            // EmptyMessage and SnackbarMessage pass closeable false, while error
                            // toasts send an empty code. ToastMessage is the only branch routed to
                            // showDialog.
                            UiMessage.EmptyMessage -> viewState.showMessage("", "", "", false)
                            is UiMessage.SnackbarMessage -> viewState.showMessage(it.title, it.message, it.code, false)
                            is UiMessage.ErrorToastMessage -> viewState.showMessage(it.title, it.message, "")
                            is UiMessage.MessageDialog, is UiMessage.AlertMessage ->
                                viewState.showMessage(it.title, it.message, it.code)

                            is UiMessage.ToastMessage -> viewState.showDialog(it.message)
                        }
                    },
                    { Timber.e(it) }
                )
        )
    }
}
