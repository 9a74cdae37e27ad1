package md

import com.sumsub.sns.core.data.model.Applicant
import com.sumsub.sns.core.data.model.Document
import com.sumsub.sns.core.data.model.ReviewStatusType

class GetApplicantDataAndUpdateStatusIfNeededUseCase(
    commonRepository: vc.a_2,
    private val applicantRepository: sc.b_2,
    private val settingsRepository: xc.b_2,
) : zc.b_2<GetApplicantDataAndUpdateStatusIfNeededUseCase.Params, ad.a_2<Exception, Pair<Applicant, List<Document>>>>(commonRepository) {

    constructor(serviceLocator: mc.m_2) : this(
        serviceLocator.m(),
        serviceLocator.i(),
        serviceLocator.y()
    )

    override suspend fun run(params: Params): ad.a_2<Exception, Pair<Applicant, List<Document>>> {
        return try {
            val applicantId = settingsRepository.b()
            val applicant = a().g(applicantId, params.force)
            val locale = a().e()
            val lang = locale.language
            // Compared ignoring case, so "en" and "EN" match; d runs only when the languages
            // really differ.
            if (!lang.equals(applicant.h(), ignoreCase = true)) {
                a().d(applicant.d(), lang)
            }
            val applicantDocuments: List<Document> = applicantRepository
                .i(applicantId, params.force)
                .sortedWith(qc.f_2(applicant))
                .map { document ->
                    if (document.type.e() && document.isRejected()) {
                        val reviewSequence = document.review?.d()
                        if (reviewSequence.isNullOrEmpty()) {
                            document.copy(
                                result = document.result?.copy(
                                    review = document.result?.f()?.copy(
                                        reason = applicant.l().a()?.a()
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
            // An Init applicant whose documents are all submitted, or who has none, gets the value
            // from b applied through q.
            if (applicant.m() == ReviewStatusType.Init && (applicantDocuments.isEmpty() || applicantDocuments.all { it.isSubmitted })) {
                applicant.q(applicantRepository.b(applicantId))
            }
            val sdkState = qc.d_2.a(applicant, applicantDocuments)
            // Nothing is applied when a returns null.
            sdkState?.let {
                a().f(it)
            }
            ad.a_2.b_2(applicant to applicantDocuments)
        } catch (ex: Exception) {
            // Exceptions pass through d before wrapping, so callers get d's result, not the raw
            // exception.
            ad.a_2.a_3(d(ex))
        }
    }

    data class Params(val force: Boolean = false)
}
