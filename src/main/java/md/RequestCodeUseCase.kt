package md

import ad.ApiResult
import app.applicant.ApplicantRepository
import app.repository.CommonRepository
import app.usecase2.BaseUseCase
import com.sumsub.sns.core.data.source.applicant.remote.RequestCode
import com.sumsub.sns.core.data.source.applicant.remote.RequestCodeResponse
import mc.ServiceLocator
import storage.AppStorage

/**
 * Asks the backend to send the applicant a verification code by phone or e-mail.
 */
class RequestCodeUseCase(
    commonRepository: CommonRepository,
    private val settingsRepository: AppStorage,
    private val applicantRepository: ApplicantRepository
) : BaseUseCase<RequestCodeResponse, RequestCodeUseCase.RequestCodeParams>(commonRepository) {

    constructor(serviceLocator: ServiceLocator) : this(
        serviceLocator.commonRepository(),
        serviceLocator.appStorage(),
        serviceLocator.applicantRepository()
    )

    /**
     * Any Exception from the repository is returned as ApiError instead of thrown.
     */
    override suspend fun run(params: RequestCodeParams): ApiResult<Exception, RequestCodeResponse> {
        return try {
            ApiResult.ApiSuccess(
                applicantRepository.sendRequestCode(settingsRepository.applicantId, RequestCode(params.type, params.value))
            )
        } catch (ex: Exception) {
            ApiResult.ApiError(ex)
        }
    }

    /** type is the contact type ("phone" or "email"), value the number or address. */
    data class RequestCodeParams(val type: String, val value: String)
}
