/*
 * Verifies a code for the stored applicant. run reads applicantId from AppStorage and passes it,
 * with the verification id and code from CheckCodeParams, to the applicant repository. The
 * secondary constructor takes all three dependencies from a ServiceLocator, and commonRepository
 * goes only to the base class.
 */
package md

import ad.ApiResult
import app.applicant.ApplicantRepository
import app.repository.CommonRepository
import app.usecase2.BaseUseCase
import com.sumsub.sns.core.data.source.applicant.remote.RequestCodeResponse
import mc.ServiceLocator
import storage.AppStorage

class CheckCodeUseCase(
    commonRepository: CommonRepository,
    private val settingsRepository: AppStorage,
    private val applicantRepository: ApplicantRepository
) : BaseUseCase<RequestCodeResponse, CheckCodeUseCase.CheckCodeParams>(commonRepository) {

    constructor(serviceLocator: ServiceLocator) : this(
        serviceLocator.commonRepository(),
        serviceLocator.appStorage(),
        serviceLocator.applicantRepository()
    )

    /**
     * Any Exception from the repository is returned as ApiError instead of thrown; success is
     * wrapped in ApiSuccess.
     */
    override suspend fun run(params: CheckCodeParams): ApiResult<Exception, RequestCodeResponse> {
        return try {
            val res = applicantRepository.verifyCode(
                settingsRepository.applicantId, params.verificationId, params.code
            )
            ApiResult.ApiSuccess(res)
        } catch (ex: Exception) {
            ApiResult.ApiError(ex)
        }
    }

    /**
     * Both fields are non-null strings. Their emptiness and length are not checked here before the
     * repository call.
     */
    data class CheckCodeParams(
        val verificationId: String,
        val code: String
    )
}
