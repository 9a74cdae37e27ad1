package app.limits

import com.xwray.groupie.Group
import app.base.MessageView

interface LimitsView : MessageView {

    fun showLimits(limits: List<Group>)

    fun showItems(limits: List<Group>)

    /**
     * value turns the shimmer on; hasItems hides the retry action and shows the empty-state
     * content.
     */
    fun showLoading(hasItems : Boolean, value : Boolean)
}
