/*
 * Shows a redirect page in a WebView, loading it by POST or GET from the RedirectInfo passed in
 * the fragment's arguments, and reports each page start and finish to RedirectPresenter. A Koin
 * scope tied to the fragment supplies that RedirectInfo and picks one BaseRedirectPresenter
 * subtype from its redirect type. RedirectPresenter drives the view back through showTitle and
 * showProgress. onViewCreated has to store redirectUrl before the first load, and pull-to-refresh
 * repeats the same load.
 */
package com.weldano.ui.redirect

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentRedirectCardBinding
import com.weldano.models.entity.Currency
import com.weldano.models.entity.TransactionState
import app.ui.argument
import java.nio.charset.StandardCharsets
import logging.Logger2
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.sheet.SheetControl

class RedirectFragment : BaseViewBindingFragment<FragmentRedirectCardBinding>(
    FragmentRedirectCardBinding::inflate
), RedirectView {
    companion object Factory {

        /**
         * The arguments bundle carries the RedirectInfo, so it comes back if the system recreates
         * the fragment from its saved state.
         */
        fun newInstance(redirectInfo: RedirectInfo): RedirectFragment {
            val fragment = RedirectFragment()
            val arguments = Bundle()

            // This key must match the one the argument delegate reads below.
            arguments.putParcelable("redirect_info_key", redirectInfo)

            fragment.arguments = arguments

            return fragment
        }
    }

    /**
     * Read lazily from the arguments, so it can only be used once newInstance has set them.
     */
    private val redirectInfo: RedirectInfo by argument<RedirectInfo>(
        "redirect_info_key",
        null
    )

    lateinit var presenter: RedirectPresenter

    /**
     * Set in onViewCreated, and loadContent reads it, so any load before that point fails as
     * uninitialized.
     */
    private lateinit var redirectUrl: String

    /**
     * Adds a width=device-width viewport meta tag to the loaded page's head, which fits pages that
     * declare none to the screen.
     */
    private val viewportScript = "var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width'); document.getElementsByTagName('head')[0].appendChild(meta);"

    private fun getChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
        }
    }

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {

            /**
             * Runs once a page has loaded, so the viewport tag is added after the page's own head
             * exists, and only then is the presenter told the URL.
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                view?.evaluateJavascript("javascript:$viewportScript", null)
                presenter.onUrlChanged(url)
                Logger2.log("onPageFinished url = $url")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Runs before the page content loads, so the presenter sees each URL the WebView
                // moves to, redirects included.
                presenter.checkRedirectUrl(url)
                Logger2.log("onPageStarted url = $url")
            }
        }
    }

    private fun loadContent() {
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true

        // A POST sends postData as UTF-8 bytes, and anything else is a plain GET. A refresh
        // repeats the same choice, so a POST is sent again.
        if (redirectInfo.requiresPost()) {
            binding.webView.postUrl(redirectUrl, redirectInfo.postData.toByteArray(StandardCharsets.UTF_8))
        } else {
            binding.webView.loadUrl(redirectUrl)
        }
    }

    // Built on each access, since it reads the fragment's arguments
    override fun getKoinModule(): Module = module {
        // Definitions live in the fragment's own scope, so the presenters and data below last only
        // as long as that scope does.
        scope<RedirectFragment> {
            scoped { redirectInfo } bind RedirectInfo::class

            // Only the matching branch registers a BaseRedirectPresenter. The two add-card types
            // also provide their Crypto, and BuyRedirect provides its TransactionState.
            when (val redirectType = redirectInfo.redirectType) {
                is RedirectType.AddCardWithWithdraw -> {
                    scoped { redirectType.crypto } bind Currency.Crypto::class
                    scoped {
                        CardRedirectPresenter(
                            crypto = get(),
                            flowRouter = get(),
                            redirectUrl = get(named("RedirectUrl")),
                            cardInteractor = get(),
                            notifier = get(),
                            resourceManager = get(),
                            analytics = get()
                        )
                    } bind BaseRedirectPresenter::class
                }
                is RedirectType.AddCardWithBuyRedirect -> {
                    scoped { redirectType.crypto } bind Currency.Crypto::class
                    scoped {
                        CryptoCardRedirectPresenter(
                            crypto = get(),
                            flowRouter = get(),
                            redirectUrl = get(named("RedirectUrl")),
                            cardInteractor = get(),
                            notifier = get(),
                            resourceManager = get(),
                            analytics = get()
                        )
                    } bind BaseRedirectPresenter::class
                }
                is RedirectType.BuyRedirect -> {
                    scoped { redirectType.transactionState } bind TransactionState::class
                    // Unlike the other branches, this is a factory, so each request creates a new
                    // TransactionRedirectPresenter.
                    factory {
                        TransactionRedirectPresenter(
                            flowRouter = get(),
                            redirectUrl = get(named("RedirectUrl")),
                            transactionInteractor = get(),
                            notifier = get(),
                            resourceManager = get(),
                            data = get(),
                            buyInteractor = get(),
                            analytics = get()
                        )
                    } bind BaseRedirectPresenter::class
                }
                RedirectType.CardRedirect -> {
                    scoped {
                        CardBindRedirectPresenter(
                            flowRouter = get(),
                            redirectUrl = get(named("RedirectUrl")),
                            cardInteractor = get(),
                            notifier = get(),
                            resourceManager = get(),
                            analytics = get()
                        )
                    } bind BaseRedirectPresenter::class
                }
            }

            // The same instance is returned for every request within the fragment's scope.
            scoped {
                RedirectPresenter(
                    flowRouter = get(),
                    redirectController = get(),
                    resourceManager = get(),
                    notifier = get(),
                    errorHandler = get())
            }
        }
    }

    /**
     * Resolves from the fragment's scope, so getKoinModule's definitions must already be loaded
     * into it.
     */
    fun providePresenter(): RedirectPresenter = scope.get()

    /**
     * In a SheetControl parent, apply returns that parent, so the activity toolbar branch is
     * skipped and the title is not shown. The close button appears only when there is at least one
     * back stack entry. Other parents must be ActivityConfigurable, or the cast throws.
     */
    override fun showTitle(title: String) {
        (parentFragment as? SheetControl)?.apply {
            setIconActive(false)
            setCloseVisible(parentFragment?.childFragmentManager?.backStackEntryCount ?: 0 > 0)
        } ?: (activity as ActivityConfigurable).setActivityConfiguration(
            ActivityConfiguration(title = title, isHasBackButton = true),
            binding.toolbar.toolbar
        )
    }

    override fun showProgress(show: Boolean, message: String) {
        // A show request during pull-to-refresh is dropped, so only the refresh spinner is shown,
        // not a second indicator.
        if (binding.refreshLayout.isRefreshing && show) return

        binding.refreshLayout.isRefreshing = false
        binding.progressBar.isVisible = show
        // The WebView is made invisible, not gone, so it keeps its layout space while the progress
        // bar shows.
        binding.webView.isInvisible = show
    }

    override fun onPause() {
        super.onPause()
        // Passes the fragment's lifecycle on to the WebView, so the page's work is paused while
        // the fragment is paused.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is set before redirectUrl, but it can only fire after onViewCreated has
        // finished, by which time the URL is set.
        binding.refreshLayout.setOnRefreshListener {
            loadContent()
        }

        redirectUrl = redirectInfo.redirectUrl

        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        // JavaScript is needed both for the redirect pages and for the viewport script added in
        // onPageFinished.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webChromeClient = getChromeClient()
        binding.webView.webViewClient = createWebViewClient()

        // Both clients are attached first, so the first load already reports to the presenter.
        loadContent()
    }

    override fun onNavigateBack() {
        // Going back is handled by the presenter, not by the WebView's own history.
        presenter.goBack()
    }

    /** Moxy looks the presenter binder up by name: RedirectFragment$$PresentersBinder. */
    class `$PresentersBinder` : RedirectPresenterBinder()
}
