/*
 * Holds a fiat total and per-currency shares for an overview chart. The first four shares are read
 * by position, and the remaining shares are pooled into one others entry. Each slot maps to a
 * colour by its index.
 */
package app.display

import android.content.Context
import app.ui.getContextColor
import com.weldano.app.R
import com.weldano.models.entity.Currency
import app.chart.ChartEntry
import app.format.FiatFormat
import java.math.BigDecimal

data class BlockOverviewDisplay(
    val total: BigDecimal,
    val currency: Currency.Fiat,
    val info: List<OverviewInfo>,
    val action: (() -> Unit)? = null,
) {
    fun getFirstInfo(): OverviewInfo? = info.getOrNull(0)
    fun getSecondInfo(): OverviewInfo? = info.getOrNull(1)
    fun getThirdInfo(): OverviewInfo? = info.getOrNull(2)
    fun getFourthInfo(): OverviewInfo? = info.getOrNull(3)

    // Everything after the first four entries, merged into one
    fun getOthersInfo(): OverviewInfo? {
        // Returns null unless there are at least five entries. For example, entries with percent
        // 0.1 and 0.05 at index 4 and 5 merge into 0.15.
        val rest = info.drop(4)
        val totalPercent = rest.sumOf { it.percent }
        val totalAmount = rest.fold(BigDecimal.ZERO) { acc, it -> acc + it.fiatBalance }
        return if (rest.isNotEmpty())
            OverviewInfo(Currency.Crypto.others(), totalAmount, totalPercent)
        else null
    }

    /**
     * A missing slot counts as 0.0, so it reads as not positive.
     */
    fun isFirstPositive(): Boolean = (getFirstInfo()?.percent ?: 0.0) > 0
    fun isSecondPositive(): Boolean = (getSecondInfo()?.percent ?: 0.0) > 0
    fun isThirdPositive(): Boolean = (getThirdInfo()?.percent ?: 0.0) > 0
    fun isFourthPositive(): Boolean = (getFourthInfo()?.percent ?: 0.0) > 0
    fun isOthersPositive(): Boolean = (getOthersInfo()?.percent ?: 0.0) > 0

    val formattedTotal: String get() = FiatFormat.format(total, currency)

    /**
     * Index 4 and above all share the secondary text colour.
     */
    fun getColor(context: Context, index: Int): Int = when (index) {
        0 -> context.getContextColor(R.color.design_color_link)
        1 -> context.getContextColor(R.color.design_color_lime)
        2 -> context.getContextColor(R.color.design_color_yellow)
        3 -> context.getContextColor(R.color.design_color_orange)
        else -> context.getContextColor(R.color.design_color_secondary_text)
    }

    /**
     * Entries with zero or negative percent are dropped before indexing, so colours follow the
     * filtered position. If the second slot is 0, the third gets lime. Percent is scaled by 100,
     * so 0.25 becomes 25f.
     */
    fun createChartEntries(context: Context): List<ChartEntry> {
        return listOf(
            getFirstInfo(),
            getSecondInfo(),
            getThirdInfo(),
            getFourthInfo(),
            getOthersInfo()
        )
            .filterNotNull()
            .filter { it.percent > 0 }
            .mapIndexed { index, it ->
                ChartEntry((it.percent * 100).toFloat(), getColor(context, index))
            }
    }
}
