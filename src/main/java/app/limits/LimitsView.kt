package app.limits

import com.xwray.groupie.Group
import app.base.MessageView

interface LimitsView : MessageView {

    fun showLimits(limits: List<Group>)

    fun showItems(limits: List<Group>)

    /**
     * firstLoad turns the shimmer on; loading hides the retry action and shows the empty-state
     * content.
     */
    fun showLoading(loading : Boolean, firstLoad : Boolean)
}
