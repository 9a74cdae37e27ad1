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

    /**
     * The channel subscription is registered as a lifecycle disposable, and each message is
     * delivered on the schedulers.success() scheduler.
     */
    override fun onBind() {
        super.onBind()

        addLifecycleDisposable(
            notifier.channel.hide()
                .observeOn(schedulers.success())
                .subscribe(
                    {
                        when (it) {
                            // EmptyMessage and SnackbarMessage pass closeable false.
                            // ErrorToastMessage sends no code. ToastMessage is routed to
                            // showDialog, not showMessage.
                            UiMessage.EmptyMessage -> view.showMessage("", "", "", false)
                            is UiMessage.SnackbarMessage -> view.showMessage(it.title, it.message, it.code, false)
                            is UiMessage.ErrorToastMessage -> view.showMessage(it.title, it.message, "")
                            is UiMessage.MessageDialog, is UiMessage.AlertMessage ->
                                view.showMessage(it.title, it.message, it.code)

                            is UiMessage.ToastMessage -> view.showDialog(it.message)
                        }
                    },
                    Timber::e
                )
        )
    }
}
