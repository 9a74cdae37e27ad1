/*
 * Pairs a user's profile fields with a verification state and maps that state to a status title
 * and color. The secondary constructor builds it from a User.
 */
package app.settings

import android.content.Context
import androidx.annotation.ColorRes
import app.exchange.VerificationStatus
import com.weldano.app.R
import com.weldano.models.entity.usercheck.User

data class AccountDisplay(
  val user: User,
  val phone: String,
  val kycState: VerificationStatus,
  val email: String?,
  val name: String?,
  val surname: String?,
  val birthday: String?
) {

  /**
   * A blank formatted birthday becomes null and a missing phone becomes an empty string, so the UI
   * gets usable values either way.
   */
  constructor(model: User, kycState: VerificationStatus) : this(
    user = model,
    phone = model.phone ?: "",
    kycState = kycState,
    email = model.email,
    name = model.firstName,
    surname = model.lastName,
    birthday = if (model.getFormattedBirthday().isBlank()) null else model.getFormattedBirthday()
  )

  /**
   * Both failure states share one title, and any unlisted state falls back to the incomplete
   * title.
   */
  fun getKycStatusText(context: Context): String {
    val resId: Int
    resId =
      when (kycState) {
        VerificationStatus.COMPLETE -> R.string.document_status_completed_title
        VerificationStatus.FAIL, VerificationStatus.FAIL_NOT_FINAL -> R.string.document_status_failed_title
        VerificationStatus.REVIEW -> R.string.document_status_in_progress_title
        else -> R.string.document_status_incomplete_title
      }
    return context.getString(resId)
  }

  @ColorRes
  fun getKycColorRes(): Int {
    // Only COMPLETE and REVIEW get non-error colors, so every other state shows the error color.
    return when (kycState) {
      VerificationStatus.COMPLETE -> R.color.design_color_main_text
      VerificationStatus.REVIEW -> R.color.design_color_link
      else -> R.color.design_color_primary_error
    }
  }

  val isComplete: Boolean get() = kycState  == VerificationStatus.COMPLETE
}
