/*
 * Provides the shared formatting helpers for the limit rows: sign-free currency amounts,
 * per-operation titles, and an animated progress update. LimitItem calls them from its bind.
 */
package app.limits2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.widget.ProgressBar
import app.exchange.OperationType
import app.exchange.RankedLimit
import app.manager.CurrencyResources
import app.res.ColorIds
import app.res.StringIds
import app.ui.formatIbanAmount
import app.ui.getContextColor
import com.weldano.core.databinding.ItemLimitsBinding
import kotlin.math.min

/**
 * Both colour slots are the same accent colour. Any "-" or "+" in the formatted text is removed,
 * so only magnitudes are shown.
 */
internal fun Double?.formatAmount(currencyCode: String, binding: ItemLimitsBinding): String {
    val grayColor = binding.root.context.getContextColor(ColorIds.accent)

    return formatIbanAmount(this, CurrencyResources.forCode(currencyCode), null, grayColor to grayColor)
        .toString()
        .replace("-", "")
        .replace("+", "")
}

internal fun RankedLimit.formatRankedLimit(resources: Resources): String {
    // The when has no else branch, so adding a new OperationType will fail to compile here until a
    // title string is chosen for it.
    return when (type) {
        OperationType.BUY -> resources.getString(StringIds.limit_buy, currency)
        OperationType.SELL -> resources.getString(StringIds.limit_sell, currency)
        OperationType.WITHDRAW -> resources.getString(StringIds.limit_withdraw, currency)
    }
}

internal fun ProgressBar.animateProgress(progressTo: Int) {
    // Returns early when the bar already shows the target, which avoids replaying the animation on
    // a rebind.
    if (progress == progressTo) {
        return
    }
    post {
        // Keeps the secondary track one step ahead of progress, capped at 99. For example, 50
        // gives 51, while both 99 and 100 give 99.
        val secondaryTo = min(progressTo + 1, 99)

        val animation = AnimatorSet()
        animation.duration = 400
        // Both properties are animated together over 400 ms from their current values through the
        // bar's setters.
        animation.playTogether(
            ObjectAnimator.ofInt(this, "progress", progressTo),
            ObjectAnimator.ofInt(this, "secondaryProgress", secondaryTo)
        )
        animation.start()
    }
}
