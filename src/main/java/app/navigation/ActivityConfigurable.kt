package app.navigation

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children

interface ActivityConfigurable {

    /**
     * The toolbar defaults to null, so callers without their own toolbar can leave it out.
     */
    fun setActivityConfiguration(configuration: ActivityConfiguration, toolbar: Toolbar? = null)

    /**
     * For screens that pass a view of their toolbar area: the toolbar is that view, or the
     * Toolbar beside it in the same parent.
     */
    fun setActivityConfiguration(configuration: ActivityConfiguration, decorView: View?) =
        setActivityConfiguration(configuration, decorView as? Toolbar
            ?: (decorView?.parent as? ViewGroup)?.children?.filterIsInstance<Toolbar>()?.firstOrNull())
}
