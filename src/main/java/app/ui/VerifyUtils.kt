/*
 * Shared UI helpers cover several areas: input masks for card number, CVV, expiry and PIN; dialog
 * creation with the app style; mappings between SDK states, verification statuses and badge
 * colors; string and amount formatting; and navigation to verification screens chosen by string
 * key. Each mask helper installs its watcher as the field's focus listener. The watcher attaches
 * itself as a text watcher only while the field is focused, and it is called once at setup with
 * the current focus state. String keys become screens through createVerificationScreen, which both
 * the open and replace helpers use.
 */
package app.ui

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.method.DigitsKeyListener
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import app.api2.WeldanoApiException
import app.auth.AppRouter
import app.exchange.AuthStep
import app.exchange.VerificationStatus
import app.kyc2.KycAccess
import logging.Logger2
import app.manager.CurrencyResources
import app.mask.MaskWatcher
import app.models.AppConfig.DisplayOption
import mc.SdkBuilder
import com.sumsub.sns.core.data.model.SNSCompletionResult as SdkEvent
import com.sumsub.sns.core.data.listener.TokenExpirationHandler as SdkTheme
import app.analytics.params.BadgeColor
import com.weldano.app.R
import com.weldano.models.entity.EditToken
import com.weldano.ui.verify.SetPassword
import com.weldano.ui.verify.VerifyEmail
import com.weldano.ui.verify.VerifyPassword
import com.weldano.ui.verify.VerifyPhone
import com.weldano.ui.verify.code.VerifyData
import com.sumsub.sns.core.data.model.SNSException
import com.sumsub.sns.core.data.model.SNSSDKState
import io.card.payment.CardIOActivity
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Applies the card-number mask. onDone fires when the text is 22 characters long, which is the
 * template's length without brackets: 19 digit slots in four groups plus three spaces.
 */
fun setCardNumberMask(editText: EditText, onDone: (() -> Unit)?) {
    val fieldWatcher = object : MaskWatcher("[0000] [0000] [0000] [0000999]", editText) {
        // The text watcher stays attached only while the field has focus, so text changes made
        // while it is unfocused are not seen by this watcher.
        override fun onFocusChange(field: View?, hasFocus: Boolean) {
            super.onFocusChange(field, hasFocus)

            if (hasFocus) {
                editText.addTextChangedListener(this)
            } else {
                editText.removeTextChangedListener(this)
            }
        }

        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)

            // This check runs after every edit. Any change that leaves exactly 22 characters,
            // including replacing a digit in a full field, calls onDone again.
            if (s != null && s.length == 22) {
                onDone?.invoke()
            }
        }
    }

    // Typed input is limited to digits and space, so the mask's separators can still be entered.
    editText.keyListener = DigitsKeyListener.getInstance(" 0123456789 ")
    editText.onFocusChangeListener = fieldWatcher

    // The focus listener only reacts to later focus changes. Without this call, a field that
    // already has focus would get no text watcher.
    fieldWatcher.onFocusChange(editText, editText.hasFocus())
}

/**
 * Follows the same focus-bound watcher pattern as setCardNumberMask. It uses a three-digit
 * template and accepts digits only.
 */
fun setCvvMask(editText: EditText, onDone: (() -> Unit)?) {
    val fieldWatcher = object : MaskWatcher("[000]", editText) {
        override fun onFocusChange(field: View?, hasFocus: Boolean) {
            super.onFocusChange(field, hasFocus)

            if (hasFocus) {
                editText.addTextChangedListener(this)
            } else {
                editText.removeTextChangedListener(this)
            }
        }

        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)

            // Three characters is the full CVV template, so onDone fires on every edit that leaves
            // three digits.
            if (s != null && s.length == 3) {
                onDone?.invoke()
            }
        }
    }

    editText.keyListener = DigitsKeyListener.getInstance("0123456789")
    editText.onFocusChangeListener = fieldWatcher

    fieldWatcher.onFocusChange(editText, editText.hasFocus())
}

/**
 * Follows the same focus-bound watcher pattern, with two digit pairs around a slash. The full text
 * is 5 characters, for example "12/34".
 */
fun setExpiryMask(editText: EditText, onDone: (() -> Unit)?) {
    val fieldWatcher = object : MaskWatcher("[00]/[00]", editText) {
        override fun onFocusChange(field: View?, hasFocus: Boolean) {
            super.onFocusChange(field, hasFocus)

            if (hasFocus) {
                editText.addTextChangedListener(this)
            } else {
                editText.removeTextChangedListener(this)
            }
        }

        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)

            if (s != null && s.length == 5) {
                onDone?.invoke()
            }
        }
    }

    // The slash must be typeable because the template contains it as a literal.
    editText.keyListener = DigitsKeyListener.getInstance(" 0123456789/ ")
    editText.onFocusChangeListener = fieldWatcher

    fieldWatcher.onFocusChange(editText, editText.hasFocus())
}

/**
 * Follows the same focus-bound watcher pattern with a four-digit template. onDone fires whenever
 * the field holds 4 characters.
 */
fun setPinMask(editText: EditText, onDone: (() -> Unit)?) {
    val fieldWatcher = object : MaskWatcher("[0000]", editText) {
        override fun onFocusChange(field: View?, hasFocus: Boolean) {
            super.onFocusChange(field, hasFocus)

            if (hasFocus) {
                editText.addTextChangedListener(this)
            } else {
                editText.removeTextChangedListener(this)
            }
        }

        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)

            if (s != null && s.length == 4) {
                onDone?.invoke()
            }
        }
    }

    editText.keyListener = DigitsKeyListener.getInstance("0123456789")
    editText.onFocusChangeListener = fieldWatcher

    fieldWatcher.onFocusChange(editText, editText.hasFocus())
}


/**
 * Builds the dialog with the app dialog style, applies the caller's block to the builder, and
 * returns the created dialog without showing it.
 */
fun createAlertDialog(context: Context, builder: (AlertDialog.Builder.() -> Unit)): AlertDialog {
    val builder = AlertDialog.Builder(context, R.style.Weldano_AlertDialog).apply(builder)
    return builder.create()
}

/**
 * A distinct JVM name is required because this extension and the top-level function above would
 * otherwise compile to the same static signature (Context, Function1).
 */
@JvmName("createAlertDialogFor")
fun Context.createAlertDialog(builder: (AlertDialog.Builder.() -> Unit)): AlertDialog = createAlertDialog(this, builder)

/**
 * Any status not listed here, such as FAIL_NOT_FINAL, falls back to KYC_START.
 */
fun VerificationStatus.toBadgeColor(): BadgeColor {
    return when (this) {
        app.exchange.VerificationStatus.INCOMPLETE -> BadgeColor.KYC_SELFIE
        app.exchange.VerificationStatus.NEED_EMAIL -> BadgeColor.KYC_START
        app.exchange.VerificationStatus.REVIEW -> BadgeColor.IN_PROGRESS
        app.exchange.VerificationStatus.COMPLETE -> BadgeColor.GREEN
        app.exchange.VerificationStatus.FAIL -> BadgeColor.RED
        else -> BadgeColor.KYC_START
    }
}

/**
 * Collapses SDK states into statuses. Initial, Ready, Incomplete and ActionCompleted become
 * INCOMPLETE. Pending becomes REVIEW, and TemporarilyDeclined becomes FAIL_NOT_FINAL. Failed and
 * FinallyRejected both become FAIL, so a technical failure cannot be told apart from a final
 * rejection here. The when has no else branch, so it must list every state.
 */
fun toVerificationStatus(state: SNSSDKState): VerificationStatus {
    return when (state) {
        is SNSSDKState.Initial -> VerificationStatus.INCOMPLETE
        is SNSSDKState.Ready -> VerificationStatus.INCOMPLETE
        is SNSSDKState.Incomplete -> VerificationStatus.INCOMPLETE
        is SNSSDKState.Failed -> VerificationStatus.FAIL
        is SNSSDKState.ActionCompleted -> VerificationStatus.INCOMPLETE
        is SNSSDKState.Pending -> VerificationStatus.REVIEW
        is SNSSDKState.TemporarilyDeclined -> VerificationStatus.FAIL_NOT_FINAL
        is SNSSDKState.FinallyRejected -> VerificationStatus.FAIL
        is SNSSDKState.Approved -> VerificationStatus.COMPLETE
    }
}

/**
 * Keeps visibleSymbol / 2 characters from each end around an ellipsis character, for example
 * "abcdefgh".ellipsize(4) gives "ab…gh". An odd count rounds down, so 5 also keeps two per side. A
 * count equal to the length still inserts the ellipsis, and a larger count returns the string
 * unchanged.
 */
fun String.ellipsize(visibleSymbol: Int): String {
    var output = this

    if (visibleSymbol <= length) {
        output = substring(0, visibleSymbol / 2) + "\u2026" + substring(length - visibleSymbol / 2, length)
    }

    return output
}

/**
 * String.format uses the default locale, so the decimal separator may be a comma. formatAmountPair
 * normalizes that afterwards.
 */
fun Double.formatDecimal(digits: Int): String {
    return String.format("%.${digits}f", this)
}

/**
 * Expects an amount and a currency code separated by whitespace. Input with fewer than two parts
 * is returned as is, and any parts after the second are ignored. If the currency reports 2 display
 * digits, "1.5 USD" is formatted to "1.50" and then joined to "USD" through joinWithNbsp.
 */
fun String.formatAmountPair(): String {
    val pairParts = split("\\s".toRegex())

    if (pairParts.size < 2) {
        return this
    }

    val amount = pairParts[0]
    val currencyCode = pairParts[1]
    val digits = CurrencyResources.getCurrencyInfo(currencyCode).getDisplayDigits()
    val amountNumber = amount.toDoubleOrNull()
    val formattedAmount = amountNumber?.let { it.formatDecimal(digits) }

    // Replaces a locale comma decimal separator with a dot. No grouping commas can appear here,
    // because the %f format adds none.
    return formattedAmount.toString().replace(",", ".").joinWithNbsp(currencyCode)
}

/**
 * Colors only the first occurrence of the second string inside the first.
 */
fun Context.colorSubstring(@StringRes textRes: Int, @StringRes recolorTextRes: Int, @ColorRes colorRes: Int = R.color.colorAccent): Spannable {
    val text = getString(textRes)
    val recolor = getString(recolorTextRes)
    val spannableText = SpannableString(text)
    val start = text.indexOf(recolor)
    val end = start + recolor.length

    // If the substring is absent, indexOf gives -1 and the range check fails. If it is empty,
    // start equals end. In both cases the text is returned uncolored.
    if (start < end && start in 0..text.length && end in 0..text.length) {
        val textColor = getContextColor(colorRes)
        val textColorSpan = ForegroundColorSpan(textColor)
        // The exclusive-exclusive flag means text inserted at either edge of the span does not
        // take the color.
        spannableText.setSpan(textColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    return spannableText
}

/**
 * Maps a step key to a navigation screen. Any key not listed throws IllegalArgumentException, so
 * callers must pass only the listed keys.
 */
fun String.createVerificationScreen(verifyData: VerifyData): Screen {
    // A null isUS counts as false. For "verify-kyc", openOptionalSkip then receives true, meaning
    // the user is not US. "set-email" also passes whether the current step is the email sign-in.
    // "set-personal-data" converts the step with toPersonalDataStep.
    return when (this) {
        "verify-kyc" -> AppRouter.openOptionalSkip(!(verifyData.isUS ?: false))
        "verify-email" -> VerifyEmail(verifyData).createDestination()
        "verify-phone" -> VerifyPhone(verifyData).createDestination()
        "verify-password" -> VerifyPassword(verifyData).createDestination()
        "set-password" -> SetPassword(verifyData).createDestination()
        "set-personal-data" -> AppRouter.openPersonalInfo(EditToken(verifyData.editToken), verifyData.step.toPersonalDataStep())
        "change-password" -> AppRouter.openStart()
        "set-email" -> AppRouter.openSignUp(EditToken(verifyData.editToken), verifyData.isUS ?: false, verifyData.step == AuthStep.SIGNIN_EMAIL)
        "set-country" -> AppRouter.openCryptoList()
        else -> throw IllegalArgumentException("Unknown verification screen")
    }

}

/**
 * Only SIGNIN_EMAIL maps to the email personal-data step. Every other step, including null, maps
 * to the phone variant.
 */
fun AuthStep?.toPersonalDataStep(): AuthStep {
    return when (this) {
        AuthStep.SIGNIN_EMAIL -> AuthStep.SIGNIN_EMAIL_PERSONAL_DATA
        else -> AuthStep.SIGNIN_PHONE_PERSONAL_DATA
    }
}

/**
 * Builds and immediately launches the verification SDK with the token from kycAccess and the given
 * theme argument. The three handlers are passed through unchanged and may be null, in which case
 * the caller receives no errors, state changes or events. Debug mode is turned off.
 */
fun launchSumsubSdk(
    activity: Activity,
    kycAccess: KycAccess,
    theme: SdkTheme,
    onError: ((SNSException) -> Unit)?,
    onStateChanged: ((prevState: SNSSDKState, newState: SNSSDKState) -> Unit)?,
    onEvent: ((event: SdkEvent, state: SNSSDKState) -> Unit)?
) {
    SdkBuilder.Builder(activity)
        .configure(
            accessToken = kycAccess.token,
            sdkTheme = theme
        )
        .withHandlers(
            onError = onError,
            onStateChanged = onStateChanged,
            onEvent = onEvent
        )
        .baseUrl("https://api.sumsub.com")
        .withDebug(false)
        .build()
        .launch()
}

/**
 * Pushes the chosen screen onto the router's back stack. An unknown key throws before any
 * navigation happens.
 */
fun openVerifyScreen(router: Router, screen: String, data: VerifyData) {
    router.navigateTo(screen.createVerificationScreen(data))
}

/**
 * Swaps the current screen for the chosen one instead of pushing, so back navigation skips the
 * replaced screen.
 */
fun replaceVerifyScreen(router: Router, screen: String, data: VerifyData) {
    router.replaceScreen(screen.createVerificationScreen(data))
}

/**
 * Waits for the fragment view's next layout, then for its parent's next pre-draw, before starting
 * the postponed enter transition. This way the transition begins once the view is laid out and
 * about to draw. If the fragment has no view yet, nothing is registered.
 */
fun startPostponedTransitionOnLayout(fragment: Fragment) {
    fragment.view?.apply {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
            ) {
                // Removing the listener first means only the first layout pass schedules the
                // transition, even if layout changes again later.
                view.removeOnLayoutChangeListener(this)
                val parentGroup = view.parent as? ViewGroup
                // When the view's parent is not a ViewGroup, this helper does not start the
                // transition.
                if (parentGroup != null) {
                    OneShotPreDrawListener.add(
                            parentGroup,
                            PostponedTransitionRunner(parentGroup, fragment)
                    )
                }
            }
        })
    }
}

/**
 * An API exception yields its code as text. Any other throwable yields "000".
 */
fun Throwable.getErrorCode(): String {
    return if (this is WeldanoApiException) {
        return code.toString()
    } else {
        "000"
    }
}

/**
 * Opens the card scanner for a result with manual entry, the logo, image capture and expiry
 * scanning all off, keeping the app theme. The outcome returns to the fragment tagged with
 * requestCode.
 */
fun scanCard(fragment: Fragment, requestCode: Int) {
    val intent = Intent(fragment.context, CardIOActivity::class.java)
    intent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)
    intent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
    intent.putExtra(CardIOActivity.EXTRA_USE_PAYPAL_ACTIONBAR_ICON, false)
    intent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true)
    intent.putExtra(CardIOActivity.EXTRA_CAPTURED_CARD_IMAGE, false)
    intent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, false)
    fragment.startActivityForResult(intent, requestCode)
}

/**
 * Null or blank input gives an empty string. Otherwise only the first character is uppercased, so
 * "hello world" becomes "Hello world". A leading space stays first, so " a" is unchanged.
 */
fun String?.capitalize(): String {

    if (this == null || isBlank()) {
        return ""
    }

    return substring(0, 1).uppercase() + substring(1)
}

/**
 * Runs once at the parent's next pre-draw, when registered through OneShotPreDrawListener, and
 * starts the fragment's postponed enter transition.
 */
class PostponedTransitionRunner(private val view: View, private val fragment: Fragment) : Runnable {
    override fun run() {
        fragment.startPostponedEnterTransition()
    }
}

/**
 * API 26 and later use a one-shot effect at default amplitude. Older releases use the
 * duration-only call.
 */
fun vibrate(vibrator: Vibrator, duration: Long) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(duration)
    }
}

/**
 * Unlike createVerificationScreen, this accepts only the three verify keys and wraps each through
 * openVerifyLaunch. Any other name is logged first and then throws IllegalArgumentException.
 */
fun openVerifyScreenByName(screenName: String, router: Router, data: VerifyData) {
    Logger2.log("~~~~~ $screenName")

    when (screenName) {
        "verify-email" -> router.navigateTo(AppRouter.openVerifyLaunch(VerifyEmail(data)))
        "verify-phone" -> router.navigateTo(AppRouter.openVerifyLaunch(VerifyPhone(data)))
        "verify-password" -> router.navigateTo(AppRouter.openVerifyLaunch(VerifyPassword(data)))
        else -> throw IllegalArgumentException("Unknown verification screen")
    }
}

/**
 * Null counts as zero. Minimum and maximum fraction digits are both fixed to the display digits,
 * or to the total digits when showDisplayDigits is false, so trailing zeros are kept: 5.0 with 2
 * digits gives "5.00".
 */
fun Double?.formatAmount(displayOption: DisplayOption, showDisplayDigits: Boolean = true): String {
    val amountX = this ?: 0.0

    val decimalFormat = DecimalFormat()
    // US symbols make the decimal separator a dot whatever the device locale.
    decimalFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)

    decimalFormat.minimumFractionDigits = if (showDisplayDigits) displayOption.getDisplayDigits() else displayOption.getTotalDigits()
    decimalFormat.maximumFractionDigits = if (showDisplayDigits) displayOption.getDisplayDigits() else displayOption.getTotalDigits()
    // FLOOR rounds toward negative infinity rather than toward zero. With 2 digits, 1.239 gives
    // "1.23" and -1.231 gives "-1.24".
    decimalFormat.roundingMode = RoundingMode.FLOOR
    // This only matters when the digit count is zero: then no trailing dot is printed, so 7.9
    // gives "7".
    decimalFormat.isDecimalSeparatorAlwaysShown = false
    return decimalFormat.format(amountX)
}
