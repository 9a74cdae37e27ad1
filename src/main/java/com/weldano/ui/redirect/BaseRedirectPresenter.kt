package com.weldano.ui.redirect

import app.auth.AppRouter
import app.bindcard.Redirect
import app.exchange.Outcome
import app.flow.FlowRouter
import io.reactivex.Observable

sealed class BaseRedirectPresenter(private val redirectUrl: String) {

    abstract val titleResId: Int

    abstract fun processRedirectUrl(url: String): Observable<Outcome<*>>

    /**
     * Prefix match, so a callback that carries query parameters after redirectUrl still matches.
     */
    fun matchesRedirectUrl(url: String) = url.startsWith(redirectUrl)

    /**
     * The value runs up to the first "&" in the URL, so "cb?card_id=42&x=1" gives "42".
     */
    open fun extractId(url: String): String {
        return url.substring(
            url.indexOf("card_id="),
            if (url.indexOf("&") == -1) url.length else url.indexOf("&")
        ).replace("card_id=", "")
    }

    protected fun openRedirect(router: FlowRouter, redirect: Redirect, type: RedirectType) {
        router.navigateTo(AppRouter.openRedirect(RedirectInfo(redirect, type)))
    }

}
