package app.referral2

import app.referral.ReferralPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds ReferralInactiveFragment's presenter binder by this name: it creates the presenters through providePresenter and sets presenter. */
class `ReferralInactiveFragment$$PresentersBinder` : PresenterBinder<ReferralInactiveFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ReferralInactiveFragment>> = listOf(
        object : PresenterField<ReferralInactiveFragment>("presenter", null, ReferralPresenter::class.java) {
            override fun bind(target: ReferralInactiveFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as ReferralPresenter
            }

            override fun providePresenter(target: ReferralInactiveFragment): MvpPresenter<*> = target.providePresenter()
        }
    )
}
