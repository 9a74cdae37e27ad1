package app.changename

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds ChangeNameFragment's presenter binder by this name: it creates the presenters through resolvePresenter and sets presenter. */
class `ChangeNameFragment$$PresentersBinder` : PresenterBinder<ChangeNameFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ChangeNameFragment>> = listOf(
        object : PresenterField<ChangeNameFragment>("presenter", null, ChangeNamePresenter::class.java) {
            override fun bind(target: ChangeNameFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as ChangeNamePresenter
            }

            override fun providePresenter(target: ChangeNameFragment): MvpPresenter<*> = target.resolvePresenter()
        }
    )
}
