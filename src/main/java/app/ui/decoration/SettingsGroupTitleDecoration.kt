/*
 * Configures TypedMarginDecoration for settings group title items: a 24 dp top margin converted to
 * pixels, and zero for the first.
 */
package app.ui.decoration

import android.content.Context
import app.ui.decor.TypedMarginDecoration
import app.ui.dpToPx
import com.weldano.app.R

class SettingsGroupTitleDecoration(context: Context) : TypedMarginDecoration(
    types = listOf(R.layout.item_settings_group_title),
    top = context.dpToPx(24),
    topFirst = 0
)
