package app.container2

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy finds ContainerFragment's presenter binder by this name: it creates the presenters through provideRouter and sets router. */
class `ContainerFragment$$PresentersBinder` : PresenterBinder<ContainerFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ContainerFragment>> = listOf(
        object : PresenterField<ContainerFragment>("router", null, ContainerRouter::class.java) {
            override fun bind(target: ContainerFragment, presenter: MvpPresenter<*>) {
                target.router = presenter as ContainerRouter
            }

            override fun providePresenter(target: ContainerFragment): MvpPresenter<*> = target.provideRouter()
        }
    )
}
