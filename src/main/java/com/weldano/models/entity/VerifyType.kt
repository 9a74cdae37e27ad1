/*
 * Verification and account-setup steps, each with its url segment; because the enum is Parcelable,
 * a step can be passed in a Bundle.
 */
package com.weldano.models.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class VerifyType(val url: String) : Parcelable {
    PHONE("verify-phone"),
    EMAIL("verify-email"),
    VERIFY_PASSWORD("verify-password"),
    SEND_EMAIL("send-email"),
    SEND_SMS("send-sms"),
    SET_PASSWORD("set-password"),
    IBAN("set-phone_iban"),
    SET_COUNTRY("set-country")
}
