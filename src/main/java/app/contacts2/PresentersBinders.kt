package app.contacts2

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds ContactShareReferralFragment's presenter binder by this name: it creates the presenters through resolvePresenter and sets presenter. */
class `ContactShareReferralFragment$$PresentersBinder` : PresenterBinder<ContactShareReferralFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ContactShareReferralFragment>> = listOf(
        object : PresenterField<ContactShareReferralFragment>("presenter", null, ContactsPresenter::class.java) {
            override fun bind(target: ContactShareReferralFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as ContactsPresenter
            }

            override fun providePresenter(target: ContactShareReferralFragment): MvpPresenter<*> = target.resolvePresenter()
        }
    )
}
