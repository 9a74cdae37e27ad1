/*
 * Hosts a card top-up flow inside a child container. Its Koin module supplies the top-up operation
 * as the CardOperation and builds a ContainerPresenter from an injected dependency. View setup
 * opens that operation through the navigator's default steps and pads the container for bottom
 * insets. When content is ready, the presenter's start runs.
 */
package app.container

import android.os.Bundle
import android.view.View
import app.auth.AppRouter
import app.base.BaseBindingFragment
import app.card.list.CardOperation
import app.ui.addDefaultSteps
import app.ui.applyPaddingInsets
import moxy.MvpView
import com.weldano.core.databinding.LayoutContainerBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

class ContainerFragment :
    BaseBindingFragment<LayoutContainerBinding>(LayoutContainerBinding::inflate),
    MvpView {

    lateinit var presenter: ContainerPresenter

    override fun getKoinModule(): Module = module {
        // A single is created once per module and can be looked up by the CardOperation type.
        single { CardOperation.TopUpCardOperation } bind CardOperation::class

        factory { ContainerPresenter(get()) }
    }

    override fun onContentReady() = presenter.start()

    fun providePresenter(): ContainerPresenter = getKoinScope().get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After a state restore the child fragments already exist, so the default steps are added
        // only on first creation.
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.addDefaultSteps(AppRouter.openCardOperation(CardOperation.TopUpCardOperation))
        }

        binding.container.applyPaddingInsets(
            applyBottom = true,
        )
    }

    companion object

    /** Moxy looks the presenter binder up by name: ContainerFragment$$PresentersBinder. */
    class `$PresentersBinder` : PresenterProvider()
}
