/*
 * Shows carousel cells in a RecyclerView laid out horizontally, with a spacing decoration and a
 * snap helper attached once at construction. The view keeps the current CarouselState itself: each
 * update applies the caller's transform to it and hands the result to the adapter, so successive
 * transforms build on one another.
 */
package carousel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.state.StateUpdater

/**
 * A horizontal, snapping list of carousel cells, redrawn on each state update.
 */
internal class CarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), StateUpdater<CarouselState> {

    /**
     * Changed only in update; it starts as an empty state.
     */
    private var state = CarouselState()

    private val adapter = CarouselAdapter(context)

    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    init {
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(CarouselSpacingDecoration(context))
        CarouselSnapHelper(layoutManager).attachToRecyclerView(recyclerView)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun update(transform: (CarouselState) -> CarouselState) {
        state = transform(state)
        adapter.update(state)
    }
}
