/*
 * Commands the presenter sends to the screen: requirement marks, save enablement and loading
 * state.
 */
package app.changepassword

import app.base.MessageView

interface PasswordChangeView : MessageView {
    fun setLengthRequirement(isActive: Boolean)
    fun setDigitRequirement(isActive: Boolean)
    fun setSpecialCharRequirement(isActive: Boolean)
    fun setFormValid(isValid: Boolean)

    fun setLoading(isLoading: Boolean)
}
