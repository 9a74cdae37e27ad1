/*
 * Lets a label be either a string resource with format arguments or a literal. Resolving passes
 * the stored arguments to getString, and a null literal stays null.
 */
package app.settings

import android.content.Context
import androidx.annotation.StringRes

sealed class SettingText {

  class ResourceText(@StringRes val id: Int, vararg val args: Any) : SettingText()

  data class StringText(val text: String?) : SettingText()

  fun resolve(context: Context): String? {
    return when (this) {
      is ResourceText -> context.getString(id, *args)
      is StringText -> text
    }
  }
}
