/*
 * Carries everything needed to open a redirect, built directly or from a Redirect, and can be
 * passed between screens as a Parcelable.
 */
package com.weldano.ui.redirect

import android.os.Parcelable
import app.bindcard.Redirect
import kotlinx.parcelize.Parcelize

@Parcelize
data class RedirectInfo(
    val redirectUrl: String,
    private val requestType: String,
    val postData: String,
    val redirectType: RedirectType
) : Parcelable {

    constructor(
        redirect: Redirect,
        redirectType: RedirectType,
    ) : this(
        redirectUrl = redirect.uriTemplate,
        requestType = redirect.requestType,
        postData = redirect.encodeForm(),
        redirectType = redirectType
    )

    /**
     * A request counts as POST when its type is "post" in any case, or whenever there is form
     * data. For example, a "GET" with non-empty postData still returns true.
     */
    fun requiresPost() = requestType.equals("post", ignoreCase = true) || postData.isNotEmpty()
}
