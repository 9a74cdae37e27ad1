package emailverify

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds RegEmailFragment's presenter binder by this name: it creates the presenters through providePresenter and sets presenter. */
class `RegEmailFragment$$PresentersBinder` : PresenterBinder<RegEmailFragment>() {
    override fun getPresenterFields(): List<PresenterField<in RegEmailFragment>> = listOf(
        object : PresenterField<RegEmailFragment>("presenter", null, EmailVerifyPresenter::class.java) {
            override fun bind(target: RegEmailFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as EmailVerifyPresenter
            }

            override fun providePresenter(target: RegEmailFragment): MvpPresenter<*> = target.providePresenter()
        }
    )
}
