package ui.citizenship

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds CountryOfCitizenshipFragment's presenter binder by this name: it creates the presenters through providePresenter and sets presenter. */
class `CountryOfCitizenshipFragment$$PresentersBinder` : PresenterBinder<CountryOfCitizenshipFragment>() {
    override fun getPresenterFields(): List<PresenterField<in CountryOfCitizenshipFragment>> = listOf(
        object : PresenterField<CountryOfCitizenshipFragment>("presenter", null, CountryChoosePresenter::class.java) {
            override fun bind(target: CountryOfCitizenshipFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as CountryChoosePresenter
            }

            override fun providePresenter(target: CountryOfCitizenshipFragment): MvpPresenter<*> = target.providePresenter()
        }
    )
}
