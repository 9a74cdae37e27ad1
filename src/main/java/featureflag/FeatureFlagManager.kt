package featureflag

/**
 * Whether the conversation screen takes its title and logo from the conversation's sender.
 */
class FeatureFlagManager(private val senderHeaderEnabled: Boolean) {

    fun isEnabled(): Boolean = senderHeaderEnabled
}
