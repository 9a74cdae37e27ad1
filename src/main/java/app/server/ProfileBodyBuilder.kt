/*
 * Writes the profile's first name, last name, birthday and marketing flag into a request body.
 */
package app.server

import model.BodyFields

internal class ProfileBodyBuilder(
    private val firstName: String,
    private val lastName: String,
    private val birthday: String,
    private val sendMarketingMaterial: Boolean
) : (BodyFields) -> Unit {
    override fun invoke(body: BodyFields) {
        body["first_name"] = firstName
        body["last_name"] = lastName
        body["birthday"] = birthday
        // The flag is stored as the string "true" or "false" rather than as a Boolean.
        body["send_marketing_material"] = sendMarketingMaterial.toString()
    }
}
