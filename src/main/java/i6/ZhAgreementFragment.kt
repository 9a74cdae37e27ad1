/*
 * Shows the agreement screen. Three links in its text and a help menu item call the presenter, and
 * the accept button passes the open type, the optional card info, the WebView user agent and
 * whether a SheetControl hosts it to openAgreement. Instances come only from the companion
 * factories, which put the open type and card info into the arguments that the delegated
 * properties read back. The presenter also drives the button's loading state through setLoading,
 * and the back action calls its close.
 */
package i6

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import app.exchange.CardInfo
import base.BaseViewBindingFragment
import app.ui.ClickableLinkSpan
import app.ui.SpannableBuilder
import app.ui.hideKeyboardAndClearFocus
import app.ui.argument
import app.ui.argumentOrNull
import com.weldano.app.R
import com.weldano.core.databinding.FragmentZhAgreementBinding
import com.weldano.ui.views.ProgressButton
import im.delight.android.webview.AdvancedWebView
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module
import app.sheet.SheetControl
import app.flow.FlowRouter
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration

class ZhAgreementFragment : BaseViewBindingFragment<FragmentZhAgreementBinding>(FragmentZhAgreementBinding::inflate),
    AgreementView {

    /**
     * Must be assigned before any link, button, menu or back action runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: AgreementPresenter

    private val openType by argument<AgreementOpenType>(ARG_OPEN_TYPE_KEY)
    /**
     * Stays null for the KYC instance, because createInstance then defaults cardInfo to null.
     */
    private val cardInfo by argumentOrNull<CardInfo>(ARG_CARD_INFO_KEY)

    /**
     * It is lazy, so the first accept click computes it and later clicks reuse it; this needs an
     * attached context because it calls requireContext.
     */
    private val userAgent: String by lazy {
        // a temporary web view is created only to read its default user agent
        val webView = AdvancedWebView(requireContext())
        val userAgentString = webView.settings.userAgentString
        // The string is read before destroy, so freeing the view loses nothing.
        webView.destroy()
        userAgentString
    }

    /**
     * The presenter is a factory, so every lookup builds a fresh one. Its FlowRouter is the one of
     * the flow that shows this screen (the agreement sheet or the card flow).
     */
    override fun getKoinModule(): Module = module {
        factory {
            // Each get() is resolved by type from Koin, so every dependency must have a definition
            // there.
            AgreementPresenter(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }

    /**
     * Because the presenter is a factory, every separate call returns another presenter that
     * shares no state with earlier ones.
     */
    fun providePresenter(): AgreementPresenter = getKoinScope().get()

    override fun setLoading(loading: Boolean) {
        binding.acceptButton.set_loading(loading)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_help, menu)
        // The safe call skips the title when the inflated menu has no helpAction item.
        menu.findItem(R.id.helpAction)?.setTitle(R.string.header_help)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.helpAction -> presenter.subscribeMessenger()
            else -> return super.onOptionsItemSelected(item)
        }
        // Only the help item gets here, so the event is reported as handled.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.hideKeyboardAndClearFocus()
        (activity as ActivityConfigurable)
            .setActivityConfiguration(ActivityConfiguration(isHasBackButton = false), binding.toolbar)
        // Without this call, onCreateOptionsMenu would not run and the help item would not appear.
        setHasOptionsMenu(true)
        with(binding.agreementText) {
            // The three labels fill the description's placeholders, and each setDefaultSpanForText
            // then finds its label in that text and attaches a click handler.
            var agreementText = SpannableBuilder.from(
                String.format(
                    getString(R.string.zh_agreements_description),
                    getString(R.string.zh_agreements_user_agreement),
                    getString(R.string.zh_agreements_privacy_policy),
                    getString(R.string.zh_agreements_disclosures)
                )
            )
                .setDefaultSpanForText(
                    text = getString(R.string.zh_agreements_user_agreement),
                    spans = ClickableLinkSpan { presenter.openZerohashSite() }
                )
                .setDefaultSpanForText(
                    text = getString(R.string.zh_agreements_disclosures),
                    spans = ClickableLinkSpan { presenter.openMoneyTransmitterDisclosures() }
                )
                .setDefaultSpanForText(
                    text = getString(R.string.zh_agreements_privacy_policy),
                    spans = ClickableLinkSpan { presenter.openPrivacyPolicy() }
                )
                .getSpannable()

            setText(agreementText)
            // Without this movement method, taps on the spans never reach their ClickableLinkSpan
            // handlers.
            movementMethod = LinkMovementMethod.getInstance()
        }

        with<ProgressButton, Unit>(binding.acceptButton) {
            setText(R.string.zh_agreements_button)
            setOnClickListener {
                presenter.openAgreement(
                    openType,
                    cardInfo,
                    userAgent,
                    parentFragment is SheetControl
                )
            }
        }
    }

    override fun onNavigateBack() {
        presenter.close()
    }

    companion object {
        private const val ARG_OPEN_TYPE_KEY = "agreement_open_type_key"
        private const val ARG_CARD_INFO_KEY = "card_info_key"

        /**
         * Private, so callers must use newKycInstance or newInstance. bundleOf throws
         * IllegalArgumentException if CardInfo is not a type a Bundle can hold.
         */
        private fun createInstance(openType: AgreementOpenType, cardInfo: CardInfo? = null): ZhAgreementFragment {
            return ZhAgreementFragment().apply {
                arguments = bundleOf(
                    ARG_OPEN_TYPE_KEY to openType,
                    ARG_CARD_INFO_KEY to cardInfo
                )
            }
        }

        /**
         * Opens with no card info, so cardInfo reads back as null.
         */
        fun newKycInstance(): ZhAgreementFragment {
            return createInstance(AgreementOpenType.AgreementKyc)
        }

        /**
         * Requires a card, because the new-card path always carries one.
         */
        fun newInstance(cardInfo: CardInfo): ZhAgreementFragment {
            return createInstance(AgreementOpenType.AgreementNewCard, cardInfo)
        }
    }

}
