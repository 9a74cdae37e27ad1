package app.seltetra

import app.notify.MessagePresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds KoinHostFragment's presenter binder by this name: it creates the presenters through providePresenter and sets presenter. */
class `KoinHostFragment$$PresentersBinder` : PresenterBinder<KoinHostFragment>() {
    override fun getPresenterFields(): List<PresenterField<in KoinHostFragment>> = listOf(
        object : PresenterField<KoinHostFragment>("presenter", null, MessagePresenter::class.java) {
            override fun bind(target: KoinHostFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as MessagePresenter
            }

            override fun providePresenter(target: KoinHostFragment): MvpPresenter<*> = target.providePresenter()
        }
    )
}
