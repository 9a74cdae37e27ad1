/*
 * Gives the rest of the app the same applicant operations as ApplicantApi, with two differences.
 * uploadFile gets defaults for side, headers and idDocSetType. getRequiredDocuments adds a force
 * flag that lets an implementation serve a remembered list. ApplicantRepositoryImpl implements it
 * by forwarding to an ApplicantApi.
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

interface ApplicantRepository {

    suspend fun submitImage(inspectionId: String, imageId: Int)
    suspend fun getReview(applicantId: String): Applicant.Review
    suspend fun sendRequestCode(applicantId: String, requestCode: RequestCode): RequestCodeResponse

    suspend fun verifyCode(applicantId: String, verificationId: String, code: String): RequestCodeResponse

    suspend fun updateApplicant(
        applicantId: String,
        email: String?,
        phone: String?,
        customFields: List<Metavalue>,
        unsetFields: List<String>?
    ): Applicant

    /**
     * Kotlin overrides cannot redeclare defaults, so these values (null, empty map, null) apply to
     * every implementation's uploadFile when arguments are omitted.
     */
    suspend fun uploadFile(
        applicantId: String,
        country: String,
        file: File,
        identityType: String?,
        side: IdentitySide? = null,
        headers: Map<String, String> = emptyMap(),
        idDocSetType: DocumentType? = null
    ): RemoteIdDoc

    suspend fun updateFields(
        applicantId: String,
        fields: Map<String, Any>,
        unsetFields: List<String>?
    ): Applicant.Info

    fun getAccessTokenFlow(accessToken: String): Flow<String>

    /**
     * With force true a fresh list is expected; with false an implementation may reuse an earlier
     * result, as ApplicantRepositoryImpl does whenever its stored list is non-empty.
     */
    suspend fun getRequiredDocuments(applicantId: String, force: Boolean): List<Document>
}
