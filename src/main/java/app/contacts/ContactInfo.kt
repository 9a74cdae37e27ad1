/*
 * Pairs a contact's numeric ID with its display name.
 */
package app.contacts

data class ContactInfo(
    val contactId: Int,
    val contactName: String
)
