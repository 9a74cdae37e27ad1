package ln

/**
 * What the support chat screens connect with: the key of the chat channel.
 */
data class Credentials(val channelKey: String) {

    companion object {
        /** The form the credentials travel in inside an intent. */
        fun serialize(credentials: Credentials): String = credentials.channelKey
    }
}
