/*
 * Loads the stored applicant and its required documents, keeps the applicant's language in line
 * with the current locale, and stores a derived SDK state. run works in this order: fetch the
 * applicant, update the language if needed, fetch and sort the documents, fill in missing
 * rejection comments, fetch the review again for Init applicants, then compute and store the
 * state. Any exception along the way ends as an ApiError.
 */
package md

import ad.ApiResult
import app.applicant.ApplicantRepository
import app.repository.CommonRepository
import app.usecase2.BaseUseCase
import com.sumsub.sns.core.data.model.Applicant
import com.sumsub.sns.core.data.model.Document
import com.sumsub.sns.core.data.model.ReviewStatusType
import mc.ServiceLocator
import storage.AppStorage

class GetApplicantDataAndUpdateStatusIfNeededUseCase(
    commonRepository: CommonRepository,
    private val applicantRepository: ApplicantRepository,
    private val settingsRepository: AppStorage,
) : BaseUseCase<Pair<Applicant, List<Document>>, GetApplicantDataAndUpdateStatusIfNeededUseCase.Params>(commonRepository) {

    constructor(serviceLocator: ServiceLocator) : this(
        serviceLocator.commonRepository(),
        serviceLocator.applicantRepository(),
        serviceLocator.appStorage()
    )

    override suspend fun run(params: Params): ApiResult<Exception, Pair<Applicant, List<Document>>> {
        return try {
            val applicantId = settingsRepository.applicantId
            // params.force is passed both here and to getRequiredDocuments, so one flag governs
            // both fetches.
            val applicant = commonRepository.getApplicant(applicantId, params.force)
            val locale = commonRepository.getLocale()
            val lang = locale.language
            // Compared ignoring case, so "en" and "EN" match; the language is updated only when the
            // languages really differ.
            if (!lang.equals(applicant.lang, ignoreCase = true)) {
                // The update uses applicant.id, not the stored applicantId.
                commonRepository.updateApplicantLanguage(applicant.id, lang)
            }
            // Sorting comes before the map, so the returned list keeps the DocumentOrder order for
            // this applicant.
            val applicantDocuments: List<Document> = applicantRepository
                .getRequiredDocuments(applicantId, params.force)
                .sortedWith(DocumentOrder(applicant))
                .map { document ->
                    if (document.type.isApplicantData && document.isRejected()) {
                        val reviewSequence = document.review?.comment
                        if (reviewSequence.isNullOrEmpty()) {
                            document.copy(
                                result = document.result?.copy(
                                    review = document.result?.review?.copy(
                                        comment = applicant.review?.comment
                                    )
                                )
                            )
                        } else {
                            document
                        }
                    } else {
                        document
                    }
                }
            // An Init applicant whose documents are all submitted, or who has none, gets the review
            // fetched again.
            if (applicant.review?.status == ReviewStatusType.Init && (applicantDocuments.isEmpty() || applicantDocuments.all { it.isSubmitted })) {
                // The review is replaced before ApplicantSdkState.of runs, so the state is
                // computed from the fetched review.
                applicant.review = applicantRepository.getReview(applicantId)
            }
            // Can return null, in which case no state is stored.
            val sdkState = ApplicantSdkState.of(applicant, applicantDocuments)
            // Nothing is applied when no state is found.
            sdkState?.let {
                commonRepository.updateState(it)
            }
            ApiResult.ApiSuccess(applicant to applicantDocuments)
        } catch (ex: Exception) {
            // Exceptions pass through onWrapException before wrapping, so callers get its result,
            // not the raw exception.
            ApiResult.ApiError(onWrapException(ex))
        }
    }

    /**
     * force defaults to false.
     */
    data class Params(val force: Boolean = false)
}
