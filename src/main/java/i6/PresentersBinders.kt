package i6

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds ZhAgreementFragment's presenter binder by this name: it creates the presenters through providePresenter and sets presenter. */
class `ZhAgreementFragment$$PresentersBinder` : PresenterBinder<ZhAgreementFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ZhAgreementFragment>> = listOf(
        object : PresenterField<ZhAgreementFragment>("presenter", null, AgreementPresenter::class.java) {
            override fun bind(target: ZhAgreementFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as AgreementPresenter
            }

            override fun providePresenter(target: ZhAgreementFragment): MvpPresenter<*> = target.providePresenter()
        }
    )
}

/** Moxy finds AgreementFragment's presenter binder by this name: it creates the presenters through constructPresenter and sets presenter. */
class `AgreementFragment$$PresentersBinder` : PresenterBinder<AgreementFragment>() {
    override fun getPresenterFields(): List<PresenterField<in AgreementFragment>> = listOf(
        object : PresenterField<AgreementFragment>("presenter", null, RouterPresenter::class.java) {
            override fun bind(target: AgreementFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as RouterPresenter
            }

            override fun providePresenter(target: AgreementFragment): MvpPresenter<*> = target.constructPresenter()
        }
    )
}
