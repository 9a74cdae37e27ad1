package app.currency2

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds ChooseCurrencyFragment's presenter binder by this name: it creates the presenter through createPresenter and sets presenter. */
class `ChooseCurrencyFragment$$PresentersBinder` : PresenterBinder<ChooseCurrencyFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ChooseCurrencyFragment>> = listOf(
        object : PresenterField<ChooseCurrencyFragment>("presenter", null, CurrencyListPresenter::class.java) {
            override fun bind(target: ChooseCurrencyFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as CurrencyListPresenter
            }

            override fun providePresenter(target: ChooseCurrencyFragment): MvpPresenter<*> = target.createPresenter()
        }
    )
}
