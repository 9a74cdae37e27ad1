package referral2

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds ReferralFragment's presenter binder by this name: it creates the presenters through providePresenter and sets presenter. */
class `ReferralFragment$$PresentersBinder` : PresenterBinder<ReferralFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ReferralFragment>> = listOf(
        object : PresenterField<ReferralFragment>("presenter", null, ReferralPresenter::class.java) {
            override fun bind(target: ReferralFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as ReferralPresenter
            }

            override fun providePresenter(target: ReferralFragment): MvpPresenter<*> = target.providePresenter()
        }
    )
}
