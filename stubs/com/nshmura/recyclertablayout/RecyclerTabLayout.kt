// Stand-in for RecyclerTabLayout (com.nshmura.recyclertablayout, not served by any registry here); written from the app's callers.
package com.nshmura.recyclertablayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

/**
 * A horizontal strip of tabs over a ViewPager: the adapter makes the tabs, the tab of the pager's
 * current page is the indicated one, and a tapped tab selects its page.
 */
open class RecyclerTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setUpWithAdapter(adapter: Adapter<*>?) {
        this.adapter = adapter
        adapter ?: return
        // The strip reacts only once a page is selected, and no indicator line is drawn. The real
        // RecyclerTabLayout draws an indicator under the current tab and slides it, and the strip,
        // with the pager's scroll offset while a page is dragged.
        adapter.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                adapter.setCurrentIndicatorPosition(position)
                smoothScrollToPosition(position)
            }
        })
        adapter.setCurrentIndicatorPosition(adapter.viewPager.currentItem)
    }

    /** Makes the tabs of a ViewPager and keeps the indicated position. */
    abstract class Adapter<T : RecyclerView.ViewHolder>(val viewPager: ViewPager) : RecyclerView.Adapter<T>() {

        private var indicatorPosition = 0

        fun getCurrentIndicatorPosition(): Int = indicatorPosition

        fun setCurrentIndicatorPosition(position: Int) {
            if (position == indicatorPosition) return
            val old = indicatorPosition
            indicatorPosition = position
            notifyItemChanged(old)
            notifyItemChanged(position)
        }
    }

    /** One text tab per page, titled by the pager adapter's page title. */
    open class DefaultAdapter(viewPager: ViewPager) : Adapter<DefaultAdapter.ViewHolder>(viewPager) {

        protected var mTabPaddingStart = 0
        protected var mTabPaddingTop = 0
        protected var mTabPaddingEnd = 0
        protected var mTabPaddingBottom = 0
        protected var mTabSelectedTextColor = Color.BLACK

        fun setTabPadding(start: Int, top: Int, end: Int, bottom: Int) {
            mTabPaddingStart = start
            mTabPaddingTop = top
            mTabPaddingEnd = end
            mTabPaddingBottom = bottom
        }

        open fun setTabSelectedTextColor(animated: Boolean, color: Int) {
            mTabSelectedTextColor = color
        }

        override fun getItemCount(): Int = viewPager.adapter?.count ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val title = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                setPadding(mTabPaddingStart, mTabPaddingTop, mTabPaddingEnd, mTabPaddingBottom)
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            return ViewHolder(title).also { holder ->
                title.setOnClickListener {
                    holder.bindingAdapterPosition.takeIf { it != NO_POSITION }?.let { viewPager.currentItem = it }
                }
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.title.text = viewPager.adapter?.getPageTitle(position)
            holder.title.isSelected = position == getCurrentIndicatorPosition()
            if (holder.title.isSelected) holder.title.setTextColor(mTabSelectedTextColor)
        }

        class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)
    }
}
