package app.prefs

import io.reactivex.rxjava3.core.Observable
import verification.status.ReviewStatusStyle

/**
 * The stored values PreferencesStore keeps besides the narrower holders it is bound as: pass code and
 * wrong attempts, phone, language, last session, promo flag, currency selector and verification status.
 */
interface ApiModelMapper {
    fun setPassCode(passCode: String?)
    val passCode: String?
    fun setPasscodeWrongCount(count: Int)
    val passcodeWrongCount: Int
    fun setReference(lang: String?)
    fun setPhoneNumber(value: String?)
    val phoneNumber: String?
    fun setPinSet(pinSet: Boolean)
    fun isNotificationsEnabled(): Boolean
    fun setLastSession(value: String?)
    val lastSession: String?
    fun isCurrencySelectorShowed(): Boolean
    fun setVerificationStatus(styleStatus: ReviewStatusStyle)
    fun observeVerificationStatus(): Observable<ReviewStatusStyle>
}
