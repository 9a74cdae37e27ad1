/*
 * Puts the idfa value, and whether push notifications are allowed, into a request body.
 */
package app.server

import model.BodyFields

internal class PushDeviceRequest(
        private val idfa: String,
        private val isPushAllowed: Boolean
) : (BodyFields) -> Unit {

    override fun invoke(fields: BodyFields) {
        fields["idfa"] = idfa
        fields["is_push_allowed"] = isPushAllowed
    }
}
