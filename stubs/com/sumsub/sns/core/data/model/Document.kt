// Stand-in for the Sumsub IdensicMobileSDK's applicant and document models (com.sumsub.sns.core.data.model, not served by any
// registry here); written from the app's callers.
package com.sumsub.sns.core.data.model

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Locale

/** A kind of identity document, by the backend's name for it (e.g. ID_CARD, PASSPORT, SELFIE). */
@Parcelize
data class DocumentType(val value: String) : Parcelable {

    /** A readable title made from the type's name: ID_CARD becomes "Id card". */
    fun getTitle(context: Context): String =
        value.lowercase(Locale.US).replace('_', ' ').replaceFirstChar { it.titlecase(Locale.US) }

    /** The applicant's own data (name, birth date...), reviewed with the applicant rather than on its own. */
    val isApplicantData: Boolean
        get() = value == "APPLICANT_DATA"

    /** What the user is asked for: "Photo of your id card" for ID_CARD. */
    fun getDescription(context: Context): String = "Photo of your ${getTitle(context).lowercase(Locale.US)}"

    companion object {
        @JvmStatic
        fun getRawValue(value: String?): DocumentType = DocumentType(value.orEmpty())
    }
}

/** The side of a two-sided document; b.a() reads it from the backend's name. */
enum class IdentitySide(val value: String) {
    Front("FRONT_SIDE"),
    Back("BACK_SIDE");

    companion object b {
        fun a(value: String?): IdentitySide? = values().firstOrNull { it.value == value }
    }
}

/** A document of the applicant and, once submitted, the result of its review. */
@Parcelize
data class Document(val type: DocumentType, val result: Result? = null) : Parcelable {

    @Parcelize
    data class Result(val review: Review? = null) : Parcelable

    /** The reviewer's answer (none yet while reviewing) and, for a rejection, the comment. */
    @Parcelize
    data class Review(val answer: ReviewAnswerType? = null, val comment: String? = null) : Parcelable

    val review: Review?
        get() = result?.review

    val isSubmitted: Boolean
        get() = result != null

    val isReviewing: Boolean
        get() = isSubmitted && review?.answer == null

    fun isRejected(): Boolean = review?.answer == ReviewAnswerType.Red
}

/** The person going through the identity check. */
data class Applicant(
    val id: String,
    val info: Info? = null,
    var review: Review? = null,
    private val documents: Map<String, List<DocumentType>> = emptyMap(),
    /** The language the applicant's texts are in, e.g. "en". */
    val lang: String? = null
) {

    /** The applicant's document sets in the order their flow asks for them. */
    val documentSets: List<DocumentType>
        get() = documents.keys.map { DocumentType(it) }

    /** What the applicant told about themself; b() their country. */
    data class Info(val firstName: String? = null, val lastName: String? = null, val country: String? = null) {
        fun b(): String? = country
    }

    fun f(): Info? = info

    /** The document types of the given document set the applicant already has. */
    fun e(documentSet: DocumentType): List<DocumentType> = documents[documentSet.value].orEmpty()

    /** Where the applicant's review stands and, for a rejection, the reviewer's comment. */
    data class Review(
        val status: ReviewStatusType = ReviewStatusType.Init,
        val answer: ReviewAnswerType? = null,
        val comment: String? = null
    )
}
