package ui.userblocked

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds UserIsBlockedFragment's presenter binder by this name: it creates the presenters through providePresenter and sets presenter. */
class `UserIsBlockedFragment$$PresentersBinder` : PresenterBinder<UserIsBlockedFragment>() {
    override fun getPresenterFields(): List<PresenterField<in UserIsBlockedFragment>> = listOf(
        object : PresenterField<UserIsBlockedFragment>("presenter", null, UserBlockedPresenter::class.java) {
            override fun bind(target: UserIsBlockedFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as UserBlockedPresenter
            }

            override fun providePresenter(target: UserIsBlockedFragment): MvpPresenter<*> = target.providePresenter()
        }
    )
}
