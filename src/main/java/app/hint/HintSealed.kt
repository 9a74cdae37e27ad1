package app.hint

/**
 * HintEmpty is the only case and is a single shared object.
 */
sealed class HintSealed {
    object HintEmpty : HintSealed()
}
