package app.base

/**
 * What a converter screen is told to do with its messages: show an error, show loading, show or
 * dismiss a message, clear what is shown, or nothing.
 */
sealed class ConverterAction {
    data class Error(val throwable: Throwable) : ConverterAction()
    object Loading : ConverterAction()
    data class Show(val message: String?) : ConverterAction()
    object Dismiss : ConverterAction()
    object Reset : ConverterAction()
    object None : ConverterAction()
}
