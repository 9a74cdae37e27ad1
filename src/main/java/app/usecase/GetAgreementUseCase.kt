package app.usecase

import app.usecase2.BaseUseCase
import com.sumsub.sns.core.data.model.Agreement
import ad.ApiResult
import mc.ServiceLocator
import app.repository.CommonRepository

/**
 * Use case for getting the agreement
 */
internal class GetAgreementUseCase(
    commonRepository: CommonRepository,
) : BaseUseCase<Agreement, GetAgreementUseCase.AgreementParams>(commonRepository) {

    constructor(serviceLocator: ServiceLocator) : this(
        commonRepository = serviceLocator.commonRepository(),
    )

    /**
     * Load the agreement
     *
     * @param  params params of current use case
     * @return the agreement on success, the wrapped exception otherwise
     */
    override suspend fun run(params: AgreementParams) = try {
        // Failures come back as ApiError instead of being thrown, so callers must check which
        // result type they got.
        ApiResult.ApiSuccess(commonRepository.getAgreement())
    } catch (we: Exception) {
        // The exception is wrapped by the base class before being returned.
        ApiResult.ApiError(onWrapException(we))
    }

    /**
     * It has no fields and only fills the use case's parameter type.
     */
    class AgreementParams()
}
