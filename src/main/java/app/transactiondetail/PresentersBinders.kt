package app.transactiondetail

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds TransactionDetailFragment's presenter binder by this name: it creates the presenter through resolvePresenter and sets presenter. */
class `TransactionDetailFragment$$PresentersBinder` : PresenterBinder<TransactionDetailFragment>() {
    override fun getPresenterFields(): List<PresenterField<in TransactionDetailFragment>> = listOf(
        object : PresenterField<TransactionDetailFragment>("presenter", null, TransactionDetailPresenter::class.java) {
            override fun bind(target: TransactionDetailFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as TransactionDetailPresenter
            }

            override fun providePresenter(target: TransactionDetailFragment): MvpPresenter<*> = target.resolvePresenter()
        }
    )
}
