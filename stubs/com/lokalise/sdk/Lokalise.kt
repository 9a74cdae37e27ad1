// Stand-in for the Lokalise SDK's Lokalise and LokaliseContextWrapper (com.lokalise.sdk, not served by any registry here);
// written from the app's callers. The translations are the app's own resources.
package com.lokalise.sdk

import android.content.Context
import android.content.ContextWrapper
import java.util.Locale

object Lokalise {

    internal var context: Context? = null

    /** The app's strings are its own resources: there is nothing to download. */
    @JvmStatic
    fun updateTranslations() = Unit

    /** The locales the app's resources hold, or the default locale before any context was wrapped. */
    @JvmStatic
    fun getAvailableLocales(): List<Locale> =
        context?.assets?.locales?.filter { it.isNotEmpty() }?.map(Locale::forLanguageTag)?.distinct()
            ?: listOf(Locale.getDefault())
}

object LokaliseContextWrapper {

    /** Hands back a context over the app's own resources. */
    @JvmStatic
    fun wrap(newBase: Context): ContextWrapper {
        Lokalise.context = newBase.applicationContext ?: newBase
        return ContextWrapper(newBase)
    }
}
