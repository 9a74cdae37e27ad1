package kyc

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds KycFragment's presenter binder by this name: it creates the presenter through resolvePresenter and sets presenter. */
class `KycFragment$$PresentersBinder` : PresenterBinder<KycFragment>() {
    override fun getPresenterFields(): List<PresenterField<in KycFragment>> = listOf(
        object : PresenterField<KycFragment>("presenter", null, KycPresenter::class.java) {
            override fun bind(target: KycFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as KycPresenter
            }

            override fun providePresenter(target: KycFragment): MvpPresenter<*> = target.resolvePresenter()
        }
    )
}
