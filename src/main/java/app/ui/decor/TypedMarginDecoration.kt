package app.ui.decor

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter

/**
 * See [androidx.recyclerview.widget.RecyclerView.ItemDecoration]
 *
 * @param types меняем отступы для определенных типов
 * @param left отступ левый по умолчанию
 * @param top отступ верхний по умолчанию
 * @param right отступ правый по умолчанию
 * @param bottom отступ нижний по умолчанию
 * @param leftFirst левый отступ первого элемента
 * @param rightLast правый отступ последнего элемента
 * @param topFirst верхний отступ для первого элемента
 * @param bottomLast нижний отступ последнего элемента
 */
open class TypedMarginDecoration(
    private val types: List<Int>,
    private val left: Int? = null,
    private val top: Int? = null,
    private val right: Int? = null,
    private val bottom: Int? = null,
    private val leftFirst: Int? = null,
    private val rightLast: Int? = null,
    private val topFirst: Int? = null,
    private val bottomLast: Int? = null
) : RecyclerView.ItemDecoration() {

    /**
     * Each side resolves in order: the first or last override, then the plain value, then the
     * view's own margin, then 0.
     */
    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter as? GroupAdapter<*> ?: return
        val adapterPosition = parent.getChildAdapterPosition(view)

        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }

        val type = adapter.getItemViewType(adapterPosition)

        if (!types.contains(type)) {
            return
        }

        val lastPosition = parent.adapter?.itemCount ?: 0
        // First and last refer to the whole adapter, not to items of these types. A single item is
        // both, so it takes all four overrides.
        val isFirst = adapterPosition == 0
        val isLast = adapterPosition == lastPosition - 1
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams

        // leftFirst and topFirst are taken here for every item and replaced below unless the item
        // is first.
        var start = leftFirst
            ?: left
            ?: params?.leftMargin
            ?: 0

        var end = rightLast
            ?: right
            ?: params?.rightMargin
            ?: 0
        var top = topFirst
            ?: this.top
            ?: params?.topMargin
            ?: 0
        var bottom = bottomLast
            ?: this.bottom
            ?: params?.bottomMargin
            ?: 0

        // For example, with top 10dp and topFirst 0, the item at position 0 gets 0 and every later
        // item gets 10dp.
        if (!isFirst) {
            start = left
                ?: params?.leftMargin
                ?: 0

            top = this.top
                ?: params?.topMargin
                ?: 0
        }
        if (!isLast) {
            end = right
                ?: params?.rightMargin
                ?: 0

            bottom = this.bottom
                ?: params?.bottomMargin
                ?: 0
        }

        rect.set(
            start,
            top,
            end,
            bottom
        )
    }
}
