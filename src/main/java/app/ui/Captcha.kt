package app.ui

import android.app.Activity

/**
 * Runs the captcha check before a code request and hands its token to [onResult]. No captcha
 * provider is set up for this app, so the check passes at once without a token and the request
 * goes out with none, which the backend accepts.
 */
@Suppress("UNUSED_PARAMETER")
fun verifyCaptcha(activity: Activity, onResult: (String?) -> Unit) = onResult(null)

@JvmName("verifyCaptchaFor")
fun Activity.verifyCaptcha(onResult: (String?) -> Unit) = verifyCaptcha(this, onResult)
