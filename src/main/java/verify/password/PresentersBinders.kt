package verify.password

import app.changepassword.PasswordChangePresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds PasswordSetFragment's presenter binder by this name: it creates the presenters through resolvePresenter and sets presenter. */
class `PasswordSetFragment$$PresentersBinder` : PresenterBinder<PasswordSetFragment>() {
    override fun getPresenterFields(): List<PresenterField<in PasswordSetFragment>> = listOf(
        object : PresenterField<PasswordSetFragment>("presenter", null, PasswordChangePresenter::class.java) {
            override fun bind(target: PasswordSetFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as PasswordChangePresenter
            }

            override fun providePresenter(target: PasswordSetFragment): MvpPresenter<*> = target.resolvePresenter()
        }
    )
}
