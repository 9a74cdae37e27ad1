package app.navigation

import androidx.appcompat.widget.Toolbar

interface ActivityConfigurable {

    /**
     * The toolbar defaults to null, so callers without their own toolbar can leave it out.
     */
    fun setActivityConfiguration(configuration: ActivityConfiguration, toolbar: Toolbar? = null)
}
