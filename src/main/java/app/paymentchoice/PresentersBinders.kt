package app.paymentchoice

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds PaymentTypeFragment's presenter binder by this name: it creates the presenters through providePresenter and sets presenter. */
class `PaymentTypeFragment$$PresentersBinder` : PresenterBinder<PaymentTypeFragment>() {
    override fun getPresenterFields(): List<PresenterField<in PaymentTypeFragment>> = listOf(
        object : PresenterField<PaymentTypeFragment>("presenter", null, TransferFilterPresenter::class.java) {
            override fun bind(target: PaymentTypeFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as TransferFilterPresenter
            }

            override fun providePresenter(target: PaymentTypeFragment): MvpPresenter<*> = target.providePresenter()
        }
    )
}
