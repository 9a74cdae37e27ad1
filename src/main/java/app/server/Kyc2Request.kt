/*
 * Writes the kyc2 flag into a request body, assigning it even when null.
 */
package app.server

import model.BodyFields

internal class Kyc2Request(
        private val kyc2: Boolean?
) : (BodyFields) -> Unit {

    override fun invoke(fields: BodyFields) {
        fields["kyc2"] = kyc2
    }
}
