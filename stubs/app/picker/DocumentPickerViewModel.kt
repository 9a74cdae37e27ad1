// The identity-check SDK's document picker screen model under the package some of its screens
// import it from; the stand-in is picker.DocumentPickerViewModel.
package app.picker

internal typealias DocumentPickerViewModel = picker.DocumentPickerViewModel
