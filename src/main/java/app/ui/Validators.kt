/*
 * Builds field validators that return a localized error message when input fails and null when it
 * passes. Null or empty input always passes both validators. A helper derives a digit count from a
 * phone mask using the same stripping pattern and fallback as the phone validator.
 */
package app.ui

import android.content.Context
import app.validation.EmailUtils
import com.weldano.app.R

object Validators {

    fun createEmailValidator(context: Context): ((String?) -> String?) {
        return { email ->
            if (!email.isNullOrEmpty() && !EmailUtils.isValidEmail(email)) {
                context.getString(R.string.error_validation_invalid_email)
            } else {
                null
            }
        }
    }

    fun getMaskDigitCount(mask: String): Int {
        // Mask length after the pattern removal, falling back to 9 when nothing remains, plus 5;
        // for example, an empty mask gives 14 and "0000000000" gives 15.
        return (mask.replace("[ -()]+".toRegex(), "").length.takeIf { it > 0 } ?: 9) + 5
    }

    // The phone passes when its stripped length is between 3 below and 5 above the mask's (or 9 if the mask is empty)
    fun createPhoneValidator(context: Context, mask: String): (String?) -> String? {
        // A blank mask turns the check off, so any phone passes. A 10-character mask with no
        // stripped characters allows stripped phone lengths 7..15.
        return { phone ->
            if (phone.isNullOrEmpty() || mask.isBlank() || phone.replace("[ -()]+".toRegex(), "").length in
                    (mask.replace("[ -()]+".toRegex(), "").length.takeIf { it > 0 } ?: 9) - 3..(mask.replace("[ -()]+".toRegex(), "").length.takeIf { it > 0 } ?: 9) + 5) {
                null
            } else {
                context.getString(R.string.error_phone_registration_error_text)
            }
        }
    }
}
