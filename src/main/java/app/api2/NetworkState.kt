package app.api2

/**
 * The state of a list's loading: running, done, or failed with a message.
 */
data class NetworkState(val status: NetworkStatus, val message: String? = null) {
    companion object {
        val RUNNING_STATE = NetworkState(NetworkStatus.RUNNING)
        val SUCCESS_STATE = NetworkState(NetworkStatus.SUCCESS)

        fun running() = RUNNING_STATE

        fun success() = SUCCESS_STATE

        fun error(message: String?) = NetworkState(NetworkStatus.FAILED, message)
    }
}

enum class NetworkStatus {
    RUNNING,
    SUCCESS,
    FAILED
}
