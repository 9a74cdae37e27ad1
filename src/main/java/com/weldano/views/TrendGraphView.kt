/*
 * Draws a smoothed line chart of GraphPoint values with a four-pointed marker just past the last
 * point. setPoints replaces the data and calls invalidate, which is overridden to rebuild the
 * curve path and marker position through updateGraph before redrawing. onLayout also calls
 * invalidate, so the geometry follows size changes. Values are normalized to the min-max range of
 * the current points and then scaled into the view, with insets for the stroke and the marker.
 */
package com.weldano.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.ids.DimenIds
import app.views.GraphPoint
import app.views.dpToPixelsFloat

internal class TrendGraphView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    /**
     * The range getters below recompute from this list on every read, and maxOf and minOf throw
     * when it is empty.
     */
    private val points = arrayListOf<GraphPoint>()
    private val xGranularity: Double
        get() = if (points.isEmpty()) 0.0 else (xHigh - xLow) / points.size
    private val xHeight: Double
        get() = height.toDouble()
    private val xHigh: Double
        get() = points.maxOf { it.x }
    private val xLow: Double
        get() = points.minOf { it.x }
    private val xStep: Double
        get() = xWidth / xGranularity
    private val xWidth: Double
        get() = width.toDouble()
    private val yGranularity: Double
        get() = if (points.isEmpty()) 0.0 else (yHigh - yLow) / points.size
    private val yHigh: Double
        get() = points.maxOf { it.y }
    private val yLow: Double
        get() = points.minOf { it.y }
    /**
     * Height divided by the mean y spread per point; half of it sets how far the curve's control
     * points lean vertically.
     */
    private val yStep: Double
        get() = xHeight / yGranularity

    var starPosition: Pair<Float, Float> = 0f to 0f

    /**
     * Needs at least two points, because the marker step reads the last two entries. It runs on
     * every invalidate, including the one during construction.
     */
    private fun updateGraph() {
        val points = this.points.map { scaleX(it.x) to scaleY(it.y) }

        path.apply {
            rewind()
            points.forEachIndexed { index, (x, y) ->

                if (index == 0) {
                    moveTo(x.toFloat(), y.toFloat())
                } else {
                    val previousPoint = points[index - 1]
                    // Control points sit one third of the horizontal gap from each end, so for a
                    // segment from x 0 to 30 they fall at 10 and 20. The first is pushed down from
                    // the previous point and the second up from the current one, each by yStep/2.
                    val delX = (x - previousPoint.first) / 3
                    val delY = yStep / 2
                    val firstControlX = (previousPoint.first + delX).toFloat()
                    val firstControlY = (previousPoint.second + delY).toFloat()
                    val secondControlX = (x - delX).toFloat()
                    val secondControlY = (y - yStep / 2).toFloat()
                    cubicTo(
                        firstControlX, firstControlY, // first control point
                        secondControlX, secondControlY, // second control point
                        x.toFloat(), y.toFloat() // current point
                    )
                }
            }
        }

        val bounds = RectF()
        star.computeBounds(bounds, true)
        val previousX = points[points.size - 2].first
        val x = points[points.size - 1].first
        // These y values are raw data. The x values above come from the scaled pixel list, which
        // the local points variable shadows.
        val previousY = this@TrendGraphView.points[this@TrendGraphView.points.size - 2].y
        val y = this@TrendGraphView.points[this@TrendGraphView.points.size - 1].y
        val starX = (x + graphStrokeWidth / 2).toFloat()
        // Extends the line through the last two points to starX, then scales the result. For
        // example, previousX 0, previousY 10, x 100, y 20 evaluated at 101 gives 20.1 before
        // scaling.
        val starY = scaleY(interpolate(x = starX, previousX.toFloat(), previousY.toFloat(), x.toFloat(), y.toFloat()).toDouble())
        val downward = starY - y < 0
        val offset = bounds.height().let { if (downward) -it else +it } / 2
        // This is the marker's top-left corner for the translate in onDraw, pulled left and up by
        // four fifths of the marker's size.
        starPosition = Pair(
            starX - bounds.width() * 4 / 5,
            starY.toFloat() + offset - (bounds.height() * 4 / 5)
        )
    }

    private val path: Path = Path().apply {
        fillType = Path.FillType.EVEN_ODD
    }

    /**
     * Edit mode uses fixed dp values for the layout preview instead of resource dimensions.
     */
    private val graphStrokeWidth by lazy {
        when {
            isInEditMode -> resources.displayMetrics.dpToPixelsFloat(1f)
            else -> resources.getDimension(DimenIds.dimenGap)
        }
    }

    private val starSize by lazy {
        when {
            isInEditMode -> resources.displayMetrics.dpToPixelsFloat(10f)
            else -> resources.getDimension(DimenIds.dimenPadding)
        }
    }

    /**
     * Created once, on first use by paint during drawing, from the size at that moment; later
     * resizes keep the same gradient span.
     */
    private val gradient by lazy {
        LinearGradient(
            0f,
            height / 2f,
            width.toFloat(),
            height / 2f,
            intArrayOf(Color.BLACK, Color.GRAY),
            null,
            Shader.TileMode.MIRROR
        )
    }

    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = graphStrokeWidth
            shader = gradient
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
        }
    }

    private val starPaint by lazy(DefaultPaintFactory)

    /**
     * Four quarter-ellipse arcs, one per quadrant of a starSize square and each bowed toward the
     * centre, joined into a closed four-pointed shape.
     */
    private val star: Path by lazy {
        Path().apply {
            // The width and height of the rectangle used to draw arcs.
            val width = starSize
            val height = starSize
            reset()
            arcTo(0f, 0f, width / 2, height / 2, 90f, -90f, true)
            arcTo(width / 2, 0f, width, height / 2, -180f, -90f, false)
            arcTo(width / 2, height / 2, width, height, -90f, -90f, false)
            arcTo(0f, height / 2, width / 2, height, 0f, -90f, false)
            close()
        }
    }

    /**
     * Must stay below the property initializers above, because updateGraph uses path and the lazy
     * values. The sample data gives a drawable curve before setPoints is called.
     */
    init {
        setPoints(samplePoints)
    }

    private fun scaleX(x: Double): Double {
        val bounds = RectF()
        star.computeBounds(bounds, true)
        // Leaves room for the marker on the right: with width 400, stroke 2 and marker width 10, x
        // maps from 0 to 386.
        return normalizeX(x) * (xWidth - (graphStrokeWidth * 2 + bounds.width()))
    }

    /**
     * Flips y because canvas y grows downward, and insets by the stroke: with height 100 and
     * stroke 2, yHigh maps to 2 and yLow to 98.
     */
    private fun scaleY(y: Double): Double = xHeight + -normalizeY(y) * (xHeight - graphStrokeWidth * 2) - graphStrokeWidth

    /**
     * If every value is equal, this divides zero by zero and yields NaN.
     */
    private fun normalizeX(x: Double): Double = (x - xLow) / (xHigh - xLow)
    private fun normalizeY(y: Double): Double = (y - yLow) / (yHigh - yLow)

    private fun interpolate(
        x: Float,
        previousX: Float,
        previousY: Float,
        nextX: Float,
        nextY: Float
    ): Float {
        return previousY + ((x - previousX) / (nextX - previousX)) * (nextY - previousY)
    }

    override fun invalidate() {
        updateGraph()
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawPath(path, paint)
        canvas?.apply {
            save()
            translate(starPosition.first, starPosition.second)
            drawPath(star, starPaint)
            restore()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        invalidate()
    }

    fun setPoints(newPointList: List<GraphPoint>) {
        points.clear()
        points.addAll(newPointList)
        requestLayout()
        invalidate()
    }

    companion object {
        private val samplePoints = listOf(
            GraphPoint(1.0, 45825.36),
            GraphPoint(2.0, 46425.52),
            GraphPoint(3.0, 46611.26),
            GraphPoint(4.0, 45508.16),
            GraphPoint(5.0, 43190.18),
            GraphPoint(6.0, 43464.32),
            GraphPoint(7.0, 42278.94),
            GraphPoint(8.0, 42787.69),
            GraphPoint(9.0, 42144.23),
            GraphPoint(10.0, 39488.62),
            GraphPoint(11.0, 40102.20),
            GraphPoint(12.0, 41148.06),
            GraphPoint(13.0, 39939.90),
            GraphPoint(14.0, 40566.20),
            GraphPoint(15.0, 40388.78),
            GraphPoint(16.0, 39711.45),
            GraphPoint(17.0, 40805.72),
            GraphPoint(18.0, 41507.30),
            GraphPoint(19.0, 41375.79),
            GraphPoint(20.0, 40514.01),
            GraphPoint(21.0, 39727.65),
            GraphPoint(22.0, 39429.01),
            GraphPoint(23.0, 39465.57),
            GraphPoint(24.0, 40472.70)
        )
    }
}
