/*
 * Variant of WalletTabAdapter that builds the base header, then shrinks the title to 13sp and lets
 * the balance amount autosize.
 */
package wallet2

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import app.res.Dimens
import app.res.ViewIds

class WideWalletTabAdapter(
    viewPager: ViewPager,
    onBalanceClick: () -> Unit
) : WalletTabAdapter(viewPager, onBalanceClick) {

    override fun createHeaderView(parent: ViewGroup): View =
        super.createHeaderView(parent).apply {
            val title = findViewById<AppCompatTextView>(ViewIds.headerTitle)
            title.textSize = 13f
            // Autosizing through this TextView method needs API 26 (O). On older versions the
            // amount keeps its fixed size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val headerAmount = findViewById<TextView>(ViewIds.headerAmount)
                // The amount scales between 14 and 18 in steps of 1. Unit code 1 is
                // TypedValue.COMPLEX_UNIT_DIP, so these sizes are in dp.
                headerAmount.setAutoSizeTextTypeUniformWithConfiguration(
                    14,
                    18,
                    1,
                    1
                )
            }
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            setPadding(
                resources.getDimensionPixelOffset(Dimens.headerPadding),
                paddingTop,
                resources.getDimensionPixelOffset(Dimens.headerPadding),
                paddingBottom
            )
        }
}
