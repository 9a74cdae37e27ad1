package app.changephone

import app.base.MessageView

/**
 * The presenter drives the change-phone screen through these calls. Despite its name,
 * showCountryPicker verifies the captcha and submits the phone number; it does not open a country
 * picker.
 */
interface ChangePhoneView : MessageView {
    /**
     * Show loading indicator
     *
     * @param activate activate or not
     */
    fun setLoading(activate: Boolean)

    /**
     * Verify captcha and submit the phone number
     */
    fun showCountryPicker()

    /**
     * Set error for telephone field
     *
     * @param error error text
     */
    fun setPhoneError(error: String?)

    /**
     * Enable or disable next button
     *
     * @param enabled is enabled
     */
    fun setSubmitEnabled(enabled: Boolean)

    /**
     * Enable or disable telephone input
     *
     * @param enabled is enabled
     */
    fun setPhoneInputEnabled(enabled: Boolean)

    /**
     * Set phone prefix
     *
     * @param dialingCode phone dialing code
     */
    fun setPhonePrefix(dialingCode: String)

    /**
     * Set phone button text
     *
     * @param text name of country
     */
    fun setButtonText(text: String)

    /**
     * Set new phone format
     *
     * @param iso3166alpha2 country code
     * @param maskFormat phone mask format
     */
    fun setCountryFormat(iso3166alpha2: String, maskFormat: String)
}
