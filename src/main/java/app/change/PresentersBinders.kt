package app.change

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds ChangeContainerFragment's presenter binder by this name: it creates the presenters through providePresenter and sets presenter. */
class `ChangeContainerFragment$$PresentersBinder` : PresenterBinder<ChangeContainerFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ChangeContainerFragment>> = listOf(
        object : PresenterField<ChangeContainerFragment>("presenter", null, ChangePresenter::class.java) {
            override fun bind(target: ChangeContainerFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as ChangePresenter
            }

            override fun providePresenter(target: ChangeContainerFragment): MvpPresenter<*> = target.providePresenter()
        }
    )
}
