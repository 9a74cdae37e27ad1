package md

import com.sumsub.sns.core.data.model.Applicant
import com.sumsub.sns.core.data.model.Document
import com.sumsub.sns.core.data.model.ReviewAnswerType
import com.sumsub.sns.core.data.model.ReviewStatusType
import com.sumsub.sns.core.data.model.SNSSDKState

/**
 * Documents in the order the applicant's flow asks for their sets; sets the flow does not name come
 * last, in the order they came.
 */
internal class DocumentOrder(applicant: Applicant) : Comparator<Document> {

    private val sets = applicant.documentSets

    override fun compare(first: Document, second: Document): Int = position(first).compareTo(position(second))

    private fun position(document: Document): Int = sets.indexOf(document.type).let { if (it < 0) sets.size else it }
}

/** The SDK state an applicant's review and documents show, or null when they show none. */
internal object ApplicantSdkState {

    fun of(applicant: Applicant, documents: List<Document>): SNSSDKState? {
        val review = applicant.review ?: return null
        return when (review.status) {
            ReviewStatusType.Init -> if (documents.any { !it.isSubmitted }) SNSSDKState.Incomplete else null
            ReviewStatusType.Pending -> SNSSDKState.Pending
            ReviewStatusType.Completed -> when (review.answer) {
                ReviewAnswerType.Green -> SNSSDKState.Approved
                // Rejected documents may be provided again; a rejection that names none is final.
                ReviewAnswerType.Red ->
                    if (documents.any { it.isRejected() }) SNSSDKState.TemporarilyDeclined else SNSSDKState.FinallyRejected
                null -> null
            }
        }
    }
}
