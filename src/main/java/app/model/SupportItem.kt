package app.model

import android.graphics.drawable.Drawable
import androidx.annotation.StringRes

/**
 * A way to reach support listed on the support screen: a web page or an e-mail address (value).
 * Items with a label are not listed.
 */
data class SupportItem(
    @StringRes val titleKey: Int,
    @StringRes val subtitleKey: Int,
    val type: Type,
    val value: String,
    val iconName: String? = null,
    val icon: Drawable? = null,
    val label: String? = null
) {
    enum class Type { Url, Email }
}
