package app.startauth.ui

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds StartAuthFragment's presenter binder by this name: it creates the presenters through providePresenter and sets presenter. */
class `StartAuthFragment$$PresentersBinder` : PresenterBinder<StartAuthFragment>() {
    override fun getPresenterFields(): List<PresenterField<in StartAuthFragment>> = listOf(
        object : PresenterField<StartAuthFragment>("presenter", null, StartAuthPresenter::class.java) {
            override fun bind(target: StartAuthFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as StartAuthPresenter
            }

            override fun providePresenter(target: StartAuthFragment): MvpPresenter<*> = target.providePresenter()
        }
    )
}
