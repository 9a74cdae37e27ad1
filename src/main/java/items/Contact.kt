/*
 * Immutable record of one contact: a numeric id, a display name and the phone text.
 */
package items

data class Contact(
    val contactId: Int,
    val name: String,
    val phone: String
)
