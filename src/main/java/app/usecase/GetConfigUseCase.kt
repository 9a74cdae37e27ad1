package app.usecase

import app.repository.CommonRepository
import com.sumsub.sns.core.data.model.AppConfig
import mc.ServiceLocator

/**
 * Use case for getting the config of the applicant's identity-check flow
 */
class GetConfigUseCase(
    private val commonRepository: CommonRepository,
    private val flowName: String?,
) {

    constructor(serviceLocator: ServiceLocator) : this(
        commonRepository = serviceLocator.commonRepository(),
        flowName = serviceLocator.flowName(),
    )

    /**
     * Load the config of the flow the screens run in
     *
     * @param  reload true to have the repository load it again instead of the one it keeps
     * @return the flow's config
     */
    suspend operator fun invoke(reload: Boolean = false): AppConfig =
        commonRepository.getConfig(flowName, reload)
}
