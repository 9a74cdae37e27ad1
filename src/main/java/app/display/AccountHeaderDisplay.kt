/*
 * Turns a user and a verification status into header text drawn from string resources.
 */
package app.display

import android.content.Context
import app.exchange.VerificationStatus
import com.weldano.app.R
import com.weldano.models.entity.usercheck.User

data class AccountHeaderDisplay(
    val user: User,
    val kycState: VerificationStatus
) {
    /**
     * The when has no else branch, so adding a VerificationStatus value stops this from compiling
     * until it is mapped.
     */
    fun kycStatusTitle(context: Context): String = when (kycState) {
        VerificationStatus.COMPLETE -> context.getString(R.string.settings_kyc_complete_title)
        VerificationStatus.REVIEW -> context.getString(R.string.settings_kyc_under_review_title)
        VerificationStatus.FAIL, VerificationStatus.FAIL_NOT_FINAL ->
            context.getString(R.string.settings_kyc_failed)
        VerificationStatus.INCOMPLETE, VerificationStatus.UNDEFINED, VerificationStatus.NEED_EMAIL ->
            context.getString(R.string.setting_incompleted_status_title)
    }

    /**
     * Checks the full name but appends only firstName. A null or blank full name gives the bare
     * hello string; otherwise it gives hello, a comma and firstName.
     */
    fun greeting(context: Context): String {
        val name = user.getFullName()
        return if (name.isNullOrBlank()) context.getString(R.string.public_hello)
        else context.getString(R.string.public_hello) + ", " + user.firstName
    }
}
