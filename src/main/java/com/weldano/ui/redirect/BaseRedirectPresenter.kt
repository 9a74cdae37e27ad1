/*
 * Base for presenters that react to a redirect URL: matchesRedirectUrl claims URLs beginning with
 * the configured prefix, subclasses turn a claimed URL into an Outcome stream, and openRedirect
 * wraps a further redirect with its type before routing it.
 */
package com.weldano.ui.redirect

import app.auth.AppRouter
import app.bindcard.Redirect
import app.exchange.Outcome
import app.flow.FlowRouter
import io.reactivex.Observable

sealed class BaseRedirectPresenter(private val redirectUrl: String) {

    abstract val titleResId: Int

    abstract fun processRedirectUrl(url: String): Observable<Outcome<*>>

    fun matchesRedirectUrl(url: String) = url.startsWith(redirectUrl)

    /**
     * The value runs up to the first "&" after "card_id=", so "cb?card_id=42&x=1" gives "42".
     */
    open fun extractId(url: String): String {
        val start = url.indexOf("card_id=")
        // Without card_id the result is an empty string.
        if (start == -1) return ""
        val end = url.indexOf("&", start)
        return url.substring(
            start,
            if (end == -1) url.length else end
        ).replace("card_id=", "")
    }

    protected fun openRedirect(router: FlowRouter, redirect: Redirect, type: RedirectType) {
        router.navigateTo(AppRouter.openRedirect(RedirectInfo(redirect, type)))
    }

}
