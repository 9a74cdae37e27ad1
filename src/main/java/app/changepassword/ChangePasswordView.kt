/*
 * Callbacks the presenter uses to show loading, each password rule's result and overall validity.
 */
package app.changepassword

import app.base.MessageView

interface ChangePasswordView : MessageView {
    fun setLoading(isProgress: Boolean)
    fun setSpecialCharRequirement(value: Boolean)
    fun setLengthRequirement(value: Boolean)
    fun setFormValid(value: Boolean)
    fun setDigitRequirement(value: Boolean)
}
