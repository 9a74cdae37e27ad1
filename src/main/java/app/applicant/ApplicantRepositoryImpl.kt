/*
 * Implements ApplicantRepository by passing each call unchanged to the ApplicantApi it is given.
 * The one exception is getRequiredDocuments, which keeps the last fetched list in memory. That
 * cache lives per instance, holds no applicant id, and is overwritten on every remote fetch.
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

/**
 * Internal, so only code in this module can construct it; elsewhere it is reached through
 * ApplicantRepository.
 */
internal class ApplicantRepositoryImpl(
    private val remoteSource: ApplicantApi,
) : ApplicantRepository {

    /**
     * Last list fetched by getRequiredDocuments. Empty doubles as the not-loaded marker, so an
     * empty remote result is fetched again on the next call.
     */
    private var cachedDocuments: List<Document> = emptyList()

    override suspend fun submitImage(inspectionId: String, imageId: Int) {
        remoteSource.submitImage(inspectionId, imageId)
    }

    override suspend fun getReview(applicantId: String): Applicant.Review {
        return remoteSource.getReview(applicantId)
    }

    override suspend fun sendRequestCode(applicantId: String, requestCode: RequestCode): RequestCodeResponse {
        return remoteSource.sendRequestCode(applicantId, requestCode)
    }

    override suspend fun verifyCode(applicantId: String, verificationId: String, code: String): RequestCodeResponse {
        return remoteSource.verifyCode(applicantId, verificationId, code)
    }

    override suspend fun updateApplicant(
        applicantId: String,
        email: String?,
        phone: String?,
        customFields: List<Metavalue>,
        unsetFields: List<String>?,
    ): Applicant {
        return remoteSource.updateApplicant(applicantId, email, phone, customFields, unsetFields)
    }

    override suspend fun uploadFile(
        applicantId: String,
        country: String,
        file: File,
        identityType: String?,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?,
    ): RemoteIdDoc {
        // When the caller omitted side, headers or idDocSetType, they arrive here already set to
        // the interface defaults.
        return remoteSource.uploadFile(applicantId, country, file, identityType, side, headers, idDocSetType)
    }

    override suspend fun updateFields(
        applicantId: String,
        fields: Map<String, Any>,
        unsetFields: List<String>?,
    ): Applicant.Info {
        return remoteSource.updateFields(applicantId, fields, unsetFields)
    }

    override fun getAccessTokenFlow(accessToken: String): Flow<String> {
        return remoteSource.getAccessTokenFlow(accessToken)
    }

    override suspend fun getRequiredDocuments(
        applicantId: String,
        force: Boolean
    ): List<Document> {
        // The cache is not keyed by applicantId: while force is false, any non-empty list is
        // returned whatever id is passed. Example: the first call with force false fetches, say,
        // three documents; a second call with force false returns those three without a remote
        // call; a call with force true fetches again.
        if(cachedDocuments.isNotEmpty() && !force) {
            return cachedDocuments
        }
        // If the remote call throws, the assignment never happens and the previous list stays
        // cached.
        cachedDocuments = remoteSource.getRequiredDocuments(applicantId)
        return cachedDocuments
    }

}
