/*
 * Setters for a user's profile fields: first and last name, phone, email and a subscription flag.
 */
package app.wallet2

interface ProfileEditor {
    fun setFirstName(firstName:String?)
    fun setLastName(lastName:String?)
    fun setPhone(phone:String?)
    fun setSubscribed(subscribed:Boolean)
    fun setEmail(email:String?)
}
