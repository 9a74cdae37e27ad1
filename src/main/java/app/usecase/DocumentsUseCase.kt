/*
 * Resolves a country name to its key in the config's countries map and lists the document types
 * configured for that country, minus the types excluded for the given applicant and extra document
 * type. A missing country or config yields an empty list.
 */
package app.usecase

import app.usecase2.UseCase
import com.google.gson.Gson
import com.sumsub.sns.core.data.model.Applicant
import com.sumsub.sns.core.data.model.DocumentType
import mc.ServiceLocator
import app.model.DocumentItem
import app.model.documentsConfig
import app.repository.CommonRepository

/**
 * Use case for getting documents
 */
class DocumentsUseCase(
    val commonRepository: CommonRepository,
    private val gson: Gson,
    private val flowName: String?
) : UseCase<DocumentsUseCase.DocumentsResult, DocumentsUseCase.DocumentsParams>() {

    constructor(serviceLocator: ServiceLocator) : this(
        commonRepository = serviceLocator.commonRepository(),
        gson = serviceLocator.gson(),
        flowName = serviceLocator.flowName()
    )

    override suspend fun run(params: DocumentsParams): DocumentsResult {
        val appConfig = commonRepository.getAppConfig(flowName)
        val features = appConfig.documentsConfig(gson)

        // find country key by name
        val currentCountry = appConfig
            .g()
            ?.get("countries")
            ?.filterValues { it.equals(params.countryName, true) }
            ?.keys
            ?.firstOrNull()

        // Without an extra document type or applicant, nothing is excluded.
        val applicantDocTypes = params.extraDocumentType
            ?.let { params.extraApplicant?.e(DocumentType(it)) }
            ?.map { it.value } ?: emptyList()

        // The country's entry must be a map whose keys are document types; for example, keys
        // IDCARD and PASSPORT with PASSPORT excluded leave one IDCARD item.
        val documents = (features?.get(currentCountry) as? Map<String, *>)?.keys?.filter { !applicantDocTypes.contains(it) }?.map { DocumentItem(it) }
        return DocumentsResult(currentCountry, documents = documents ?: emptyList())
    }

    class DocumentsParams(val countryName: String?, val extraApplicant: Applicant?, val extraDocumentType: String?)

    data class DocumentsResult(val currentCountryKey: String? = null, val documents: List<DocumentItem> = emptyList())
}
