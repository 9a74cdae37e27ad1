package app.verify2

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds VerifyDescriptorFragment's presenter binder by this name: it creates the presenters through resolvePresenter and sets presenter. */
class `VerifyDescriptorFragment$$PresentersBinder` : PresenterBinder<VerifyDescriptorFragment>() {
    override fun getPresenterFields(): List<PresenterField<in VerifyDescriptorFragment>> = listOf(
        object : PresenterField<VerifyDescriptorFragment>("presenter", null, TransactionVerifyPresenter::class.java) {
            override fun bind(target: VerifyDescriptorFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as TransactionVerifyPresenter
            }

            override fun providePresenter(target: VerifyDescriptorFragment): MvpPresenter<*> = target.resolvePresenter()
        }
    )
}
