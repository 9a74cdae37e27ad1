/*
 * Callbacks the sign-in presenter uses to drive the email screen: progress, errors, button state
 * and country detection.
 */
package app.signin

import app.base.MessageView
import com.weldano.models.entity.Country

interface SignInView : MessageView {

    fun setProgressVisible(visible: Boolean)

    fun showCountryPicker()

    fun setEmailError(error: String?)

    fun setNextEnabled(enabled: Boolean)

    fun detectCountry(countries: List<Country>)
}
