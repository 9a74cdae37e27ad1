package lorlavex.impl

/**
 * Why an action of the chat store failed: Default when it produced no result of its own, Unknown
 * when it had nothing to do.
 */
enum class ErrorCode {
    Default,
    Unknown
}
