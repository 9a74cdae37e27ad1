/*
 * Gives the success screen's title resource; DefaultTitle supplies the generic one.
 */
package app.errors

import com.weldano.app.R
import java.io.Serializable

interface TitleProvider : Serializable {
    fun titleRes(): Int

    object DefaultTitle : TitleProvider {
        override fun titleRes(): Int = R.string.common_success_well_done_screen_title
    }
}
