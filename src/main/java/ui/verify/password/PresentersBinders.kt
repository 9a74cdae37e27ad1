package ui.verify.password

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds VerifyPasswordFragment's presenter binder by this name: it creates the presenters through resolvePresenter and sets presenter. */
class `VerifyPasswordFragment$$PresentersBinder` : PresenterBinder<VerifyPasswordFragment>() {
    override fun getPresenterFields(): List<PresenterField<in VerifyPasswordFragment>> = listOf(
        object : PresenterField<VerifyPasswordFragment>("presenter", null, VerifyPresenter::class.java) {
            override fun bind(target: VerifyPasswordFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as VerifyPresenter
            }

            override fun providePresenter(target: VerifyPasswordFragment): MvpPresenter<*> = target.resolvePresenter()
        }
    )
}
