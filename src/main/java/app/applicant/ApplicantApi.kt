/*
 * Declares the remote operations on an applicant, all suspending except one: fetching a review,
 * sending and verifying a code, updating the applicant or its fields, uploading an identity file
 * and listing required documents. getAccessTokenFlow is the exception and returns a Flow of
 * strings. ApplicantRepositoryImpl receives an instance as its remote source and forwards to it.
 */
package app.applicant

import com.sumsub.sns.core.data.model.Applicant
import com.sumsub.sns.core.data.model.Document
import com.sumsub.sns.core.data.model.DocumentType
import com.sumsub.sns.core.data.model.IdentitySide
import com.sumsub.sns.core.data.model.remote.Metavalue
import com.sumsub.sns.core.data.model.remote.RemoteIdDoc
import com.sumsub.sns.core.data.source.applicant.remote.RequestCode
import com.sumsub.sns.core.data.source.applicant.remote.RequestCodeResponse
import java.io.File
import kotlinx.coroutines.flow.Flow

interface ApplicantApi {

    suspend fun submitImage(inspectionId: String, imageId: Int)

    suspend fun getReview(applicantId: String): Applicant.Review

    suspend fun sendRequestCode(applicantId: String, requestCode: RequestCode): RequestCodeResponse

    suspend fun verifyCode(applicantId: String, verificationId: String, code: String): RequestCodeResponse

    /**
     * email, phone and unsetFields accept null, while customFields must always be a list, though
     * it may be empty.
     */
    suspend fun updateApplicant(
        applicantId: String,
        email: String?,
        phone: String?,
        customFields: List<Metavalue>,
        unsetFields: List<String>?
    ): Applicant

    /**
     * Every parameter is required here; defaults for side, headers and idDocSetType exist only on
     * ApplicantRepository.uploadFile.
     */
    suspend fun uploadFile(
        applicantId: String,
        country: String,
        file: File,
        identityType: String?,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?
    ): RemoteIdDoc

    suspend fun updateFields(
        applicantId: String,
        fields: Map<String, Any>,
        unsetFields: List<String>?
    ): Applicant.Info

    /**
     * The only non-suspending member: it hands back a Flow for callers to collect rather than a
     * single value.
     */
    fun getAccessTokenFlow(accessToken: String): Flow<String>

    /**
     * Takes no force flag, so any caching of this list happens above this interface, as in
     * ApplicantRepositoryImpl.
     */
    suspend fun getRequiredDocuments(
        applicantId: String
    ): List<Document>
}
