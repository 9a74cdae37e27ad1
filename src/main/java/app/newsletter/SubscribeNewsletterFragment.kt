/*
 * Shows the newsletter subscription screen. A Koin module builds the presenter from five
 * dependencies. The two buttons and back navigation are forwarded to the presenter, and the root
 * view gets window insets applied as margin on the right and padding on the bottom.
 */
package app.newsletter

import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsDispatcher
import app.base.MessageView
import app.ui.LoginPresenter
import app.ui.applyMarginInsets
import app.ui.applyPaddingInsets
import app.wallet3.MarketingConsentUseCase
import alert.UiMessageBus
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentSubscribeNewsletterBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.dsl.module

class SubscribeNewsletterFragment : BaseViewBindingFragment<FragmentSubscribeNewsletterBinding>(
    FragmentSubscribeNewsletterBinding::inflate
), MessageView {

    /**
     * This must be assigned before any click or back press, because reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: NewsletterPresenter

    companion object {
        fun create(): SubscribeNewsletterFragment {
            return SubscribeNewsletterFragment()
        }
    }

    override fun getKoinModule() = module {
        // Koin runs a factory definition on every request, so each resolution builds a new
        // presenter.
        factory {
            NewsletterPresenter(
                get<Router>(),
                get<AnalyticsDispatcher>(),
                get<UiMessageBus>(),
                get<LoginPresenter>(),
                get<MarketingConsentUseCase>()
            )
        }
    }

    /**
     * Resolves from this fragment's Koin scope, which returns a new instance each time under the
     * factory above.
     */
    fun resolvePresenter() = getKoinScope().get<NewsletterPresenter>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // firstButton is the later action and secondButton is subscribe; swapping them swaps the
        // analytics event and the subscribe request.
        binding.firstButton.setOnClickListener(::onLaterClick)
        binding.secondButton.setOnClickListener(::onSubscribeClick)

        view.applyMarginInsets(applyRight = true)
        view.applyPaddingInsets(applyBottom = true)
    }

    private fun onLaterClick(view: View) {
        presenter.onLaterClicked()
    }

    private fun onSubscribeClick(view: View) {
        presenter.onSubscribeClicked()
    }

    /**
     * Back navigation goes through the presenter, so it logs the same event as later and opens the
     * main tab.
     */
    override fun onNavigateBack() {
        presenter.onBackPressed()
    }

    /** Moxy looks the presenter binder up by name: SubscribeNewsletterFragment$$PresentersBinder. */
    class `$PresentersBinder` : PresenterProvider()
}
