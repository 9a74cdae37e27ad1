package pending

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds PendingTransactionFragment's presenter binder by this name: it creates the presenters through providePresenter and sets presenter. */
class `PendingTransactionFragment$$PresentersBinder` : PresenterBinder<PendingTransactionFragment>() {
    override fun getPresenterFields(): List<PresenterField<in PendingTransactionFragment>> = listOf(
        object : PresenterField<PendingTransactionFragment>("presenter", null, PendingTransactionPresenter::class.java) {
            override fun bind(target: PendingTransactionFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as PendingTransactionPresenter
            }

            override fun providePresenter(target: PendingTransactionFragment): MvpPresenter<*> = target.providePresenter()
        }
    )
}
