package app.hint

/**
 * Each case is a single shared object: no hint, submit and close.
 */
sealed class HintSealed {
    object HintEmpty : HintSealed()
    object Submit : HintSealed()
    object Close : HintSealed()
}
