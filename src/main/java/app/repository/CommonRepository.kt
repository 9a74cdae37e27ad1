package app.repository

import com.sumsub.sns.core.data.model.Agreement
import com.sumsub.sns.core.data.model.AppConfig
import com.sumsub.sns.core.data.model.Applicant
import com.sumsub.sns.core.data.model.SNSSDKState
import java.util.Locale

/**
 * What the identity-check use cases read (the flow's configuration, the applicant, the agreement,
 * the caller's location as seen by geo IP) and where they record the SDK's state; the screen host
 * provides it through ServiceLocator, like ApplicantRepository.
 */
interface CommonRepository {

    /** The configuration of the named flow (null: the default flow); reload skips any cached one. */
    suspend fun getConfig(flowName: String?, reload: Boolean): AppConfig

    suspend fun getAppConfig(flowName: String?): AppConfig = getConfig(flowName, false)

    /** With force false, an implementation may return the applicant it fetched earlier. */
    suspend fun getApplicant(applicantId: String, force: Boolean = false): Applicant

    /** The locale the identity-check screens show their texts in. */
    fun getLocale(): Locale

    /** Asks the backend to keep the applicant's texts in [language]. */
    suspend fun updateApplicantLanguage(applicantId: String, language: String)

    /** What geo IP tells about the caller, e.g. "geoIpCountry"; null when it is unknown. */
    suspend fun getGeoIp(): Map<String, Any?>?

    suspend fun getAgreement(): Agreement

    suspend fun updateState(state: SNSSDKState)
}
