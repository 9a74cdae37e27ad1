package app.chart

import androidx.annotation.ColorInt

/**
 * One segment of a chart: its value on the chart's scale and the colour it is drawn in.
 */
data class ChartEntry(val value: Float, @ColorInt val color: Int)
