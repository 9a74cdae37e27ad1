package app.limits

import app.adapters.ListItem
import app.base.MessageView

interface LimitsView : MessageView {

    fun showLimits(limits: List<ListItem>)

    fun showItems(limits: List<ListItem>)

    /**
     * value turns the shimmer on; hasItems hides the retry action and shows the empty-state
     * content.
     */
    fun showLoading(hasItems : Boolean, value : Boolean)
}
