/*
 * Carries a redirect URL and its POST body as one parcelable pair.
 */
package com.weldano.models.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RedirectInfo(
    val redirectUrl: String,
    val postData: String
) : Parcelable
