package ui.transaction.type

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds TransactionTypeFragment's presenter binder by this name: it creates the presenters through providePresenter and sets presenter. */
class `TransactionTypeFragment$$PresentersBinder` : PresenterBinder<TransactionTypeFragment>() {
    override fun getPresenterFields(): List<PresenterField<in TransactionTypeFragment>> = listOf(
        object : PresenterField<TransactionTypeFragment>("presenter", null, TransactionTypePresenter::class.java) {
            override fun bind(target: TransactionTypeFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as TransactionTypePresenter
            }

            override fun providePresenter(target: TransactionTypeFragment): MvpPresenter<*> = target.providePresenter()
        }
    )
}
