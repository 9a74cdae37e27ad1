package lorlavex.impl

/**
 * Why a chat call failed.
 */
sealed class LorlaVexError(message: String) : Throwable(message) {

    /** The call needs a logged-in user. */
    object NotAuthenticated : LorlaVexError("The user is not authenticated")

    /** There is still no user after one was asked for. */
    object MissingUser : LorlaVexError("No user")
}
