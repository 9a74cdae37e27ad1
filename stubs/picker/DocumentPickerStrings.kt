// Stand-in for the identity-check SDK's document picker string keys (not served by any registry
// here): names of string resources of the app.
package picker

object DocumentPickerStrings {
    const val TITLE = "sns_picker_title"
    const val SUBTITLE = "sns_picker_subtitle"
    const val BUTTON = "sns_picker_button"
}
