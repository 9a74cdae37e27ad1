/*
 * A single PresenterField of type ReferralTransactionsPresenter links the fragment to Moxy. Moxy
 * calls providePresenter when it needs a presenter and calls bind to set it on the fragment.
 */
package referral.screen

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds ReferralTransactionsFragment's presenter binder by this name: it creates the presenters through provideReferralTransactionsPresenter and sets presenter. */
class `ReferralTransactionsFragment$$PresentersBinder` : PresenterBinder<ReferralTransactionsFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ReferralTransactionsFragment>> = listOf(
        object : PresenterField<ReferralTransactionsFragment>("presenter", null, ReferralTransactionsPresenter::class.java) {
            override fun bind(target: ReferralTransactionsFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as ReferralTransactionsPresenter
            }

            // Creation is left to the fragment, so its provideReferralTransactionsPresenter
            // decides how the presenter is built.
            override fun providePresenter(target: ReferralTransactionsFragment): MvpPresenter<*> = target.provideReferralTransactionsPresenter()
        }
    )
}
