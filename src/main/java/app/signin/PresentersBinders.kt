package app.signin

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds SignInWithEmailFragment's presenter binder by this name: it creates the presenters through providePresenter and sets presenter. */
class `SignInWithEmailFragment$$PresentersBinder` : PresenterBinder<SignInWithEmailFragment>() {
    override fun getPresenterFields(): List<PresenterField<in SignInWithEmailFragment>> = listOf(
        object : PresenterField<SignInWithEmailFragment>("presenter", null, SignInPresenter::class.java) {
            override fun bind(target: SignInWithEmailFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as SignInPresenter
            }

            override fun providePresenter(target: SignInWithEmailFragment): MvpPresenter<*> = target.providePresenter()
        }
    )
}
