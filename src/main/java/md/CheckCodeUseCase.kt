package md

import com.sumsub.sns.core.data.source.applicant.remote.RequestCodeResponse

class CheckCodeUseCase(
    commonRepository: vc.a_2,
    private val settingsRepository: xc.b_2,
    private val applicantRepository: sc.b_2
) : zc.b_2<CheckCodeUseCase.Params, ad.a_2<Exception, RequestCodeResponse>>(commonRepository) {

    constructor(serviceLocator: mc.m_2) : this(
        serviceLocator.m(),
        serviceLocator.y(),
        serviceLocator.i()
    )

    /**
     * Any Exception from the repository is returned as a_3 instead of thrown; success is wrapped
     * in b_2.
     */
    override suspend fun run(params: Params): ad.a_2<Exception, RequestCodeResponse> {
        return try {
            val res = applicantRepository.d(
                settingsRepository.b(), params.verificationId, params.code
            )
            ad.a_2.b_2(res)
        } catch (ex: Exception) {
            ad.a_2.a_3(ex)
        }
    }

    data class Params(
        val verificationId: String,
        val code: String
    )
}
