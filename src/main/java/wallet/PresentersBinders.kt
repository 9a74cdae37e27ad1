/*
 * Gives Moxy WalletFragment's two presenter fields: a TopUpWalletPresenter and a KycPresenter,
 * each paired with the fragment method that creates it and the property it is written into.
 */
package wallet

import app.kyc3.KycPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds WalletFragment's presenter binder by this name: it creates the presenters through providePresenter and provideKycPresenter and sets presenter and interactor. */
class `WalletFragment$$PresentersBinder` : PresenterBinder<WalletFragment>() {
    override fun getPresenterFields(): List<PresenterField<in WalletFragment>> = listOf(
        object : PresenterField<WalletFragment>("presenter", null, TopUpWalletPresenter::class.java) {
            override fun bind(target: WalletFragment, presenter: MvpPresenter<*>) {
                // The cast relies on Moxy passing bind the presenter that this field's
                // providePresenter returned, which is of the class named above.
                target.presenter = presenter as TopUpWalletPresenter
            }

            override fun providePresenter(target: WalletFragment): MvpPresenter<*> = target.providePresenter()
        },
        object : PresenterField<WalletFragment>("interactor", null, KycPresenter::class.java) {
            override fun bind(target: WalletFragment, presenter: MvpPresenter<*>) {
                target.interactor = presenter as KycPresenter
            }

            override fun providePresenter(target: WalletFragment): MvpPresenter<*> = target.provideKycPresenter()
        }
    )
}
