package verify

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds VerifyContainerFragment's presenter binder by this name: it creates the presenters through providePresenter and sets presenter. */
class `VerifyContainerFragment$$PresentersBinder` : PresenterBinder<VerifyContainerFragment>() {
    override fun getPresenterFields(): List<PresenterField<in VerifyContainerFragment>> = listOf(
        object : PresenterField<VerifyContainerFragment>("presenter", null, VerifyPresenter::class.java) {
            override fun bind(target: VerifyContainerFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as VerifyPresenter
            }

            override fun providePresenter(target: VerifyContainerFragment): MvpPresenter<*> = target.providePresenter()
        }
    )
}
