package app.messaging.injection

/**
 * How far the conversation screen's last load got.
 */
enum class ApiError {
    LOADING,
    SUCCESS,
    FAILED
}
