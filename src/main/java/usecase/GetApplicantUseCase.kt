package usecase

import app.repository.CommonRepository
import com.sumsub.sns.core.data.model.Applicant
import mc.ServiceLocator
import storage.AppStorage

/**
 * Use case for getting the applicant who goes through the identity check
 */
class GetApplicantUseCase(
    private val commonRepository: CommonRepository,
    private val appStorage: AppStorage,
) {

    constructor(serviceLocator: ServiceLocator) : this(
        commonRepository = serviceLocator.commonRepository(),
        appStorage = serviceLocator.appStorage(),
    )

    /** Loads the applicant whose id the app storage keeps. */
    suspend operator fun invoke(): Applicant = commonRepository.getApplicant(appStorage.applicantId)
}
