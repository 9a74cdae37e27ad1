package app.card.list

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds CardListFragment's presenter binder by this name: it creates the presenters through resolvePresenter and sets presenter. */
class `CardListFragment$$PresentersBinder` : PresenterBinder<CardListFragment>() {
    override fun getPresenterFields(): List<PresenterField<in CardListFragment>> = listOf(
        object : PresenterField<CardListFragment>("presenter", null, CardListPresenter::class.java) {
            override fun bind(target: CardListFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as CardListPresenter
            }

            override fun providePresenter(target: CardListFragment): MvpPresenter<*> = target.resolvePresenter()
        }
    )
}
