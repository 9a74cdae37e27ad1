package app.mainflow

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds MainFlowFragment's presenter binder by this name: it takes the presenter from the fragment's scope (flowViewModel) and sets presenter. */
class `MainFlowFragment$$PresentersBinder` : PresenterBinder<MainFlowFragment>() {
    override fun getPresenterFields(): List<PresenterField<in MainFlowFragment>> = listOf(
        object : PresenterField<MainFlowFragment>("presenter", null, MainFlowPresenter::class.java) {
            override fun bind(target: MainFlowFragment, presenter: MvpPresenter<*>) {
                target.presenter = presenter as MainFlowPresenter
            }

            override fun providePresenter(target: MainFlowFragment): MvpPresenter<*> = target.flowViewModel
        }
    )
}
