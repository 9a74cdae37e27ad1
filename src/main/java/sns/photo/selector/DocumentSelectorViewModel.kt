/*
 * Backs a document selection screen. Countries load through a cold flow exposed as LiveData.
 * Choosing a country runs the documents use case and stores its result in a state flow. Choosing a
 * document pairs it with that result's current country key. Errors from either use case are logged
 * and posted to the shared error event rather than thrown, so a failure leaves the previous values
 * in place. selectDocument only has an effect after selectCountry has produced a result that
 * carries a country key.
 */
package sns.photo.selector

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.log.logD
import app.log.logException
import app.model.DocumentItem
import app.usecase.CountriesUseCase
import app.usecase.CountryResult
import app.usecase.DocumentsUseCase
import app.usecase.DocumentsUseCase.DocumentsParams
import app.usecase.DocumentsUseCase.DocumentsResult
import app.viewmodel.BaseViewModel
import app.viewmodel.Event
import com.sumsub.sns.core.data.model.Applicant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal class DocumentSelectorViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val countriesUseCase: CountriesUseCase,
    private val documentsUseCase: DocumentsUseCase,
) : BaseViewModel() {

    // Failures are reported through the error event instead of failing the flow
    private val countriesLiveData = flow {
        try {
            emit(countriesUseCase(Unit))
        } catch (e: Exception) {
            logException(e)
            mutableErrorEvent.postValue(Event(e))
        }
    }.asLiveData()

    /**
     * Starts from an empty DocumentsResult, so observers of documents receive that default before
     * any country is chosen.
     */
    private val documentsStateFlow = MutableStateFlow(DocumentsResult())
    private val documentsLiveData = documentsStateFlow.asLiveData()

    /**
     * Holds the chosen country key paired with the document, and stays null until selectDocument
     * finds a country key.
     */
    private val selectedDocumentFlow = MutableStateFlow<Pair<String, DocumentItem>?>(null)
    private val selectedDocumentLiveData = selectedDocumentFlow.asLiveData()

    val countries: LiveData<CountryResult>
        get() = countriesLiveData

    val documents: LiveData<DocumentsResult>
        get() = documentsLiveData

    val selectedDocument: LiveData<Pair<String, DocumentItem>?>
        get() = selectedDocumentLiveData

    fun selectCountry(country: String) {
        viewModelScope.launch {
            try {
                logD("onCountrySelected: $country")
                logD("Documents: $documents")

                // The applicant and document type are read from saved state under these keys, and
                // either is null when the launch arguments lack it.
                val params = DocumentsParams(
                    country,
                    savedStateHandle.get<Applicant>("extra_applicant"),
                    savedStateHandle.get<String>("extra_document_type")
                )

                // Replaces the previous country's result, so documents always reflects the most
                // recently completed selection.
                documentsStateFlow.value = documentsUseCase(params)

            } catch (e: Exception) {
                logException(e)
                mutableErrorEvent.postValue(Event(e))
            }
        }
    }

    fun selectDocument(document: String) {
        // Does nothing when the LiveData has no value yet or its currentCountryKey is null.
        documentsLiveData.value?.currentCountryKey?.let {
            selectedDocumentFlow.value = Pair(it, DocumentItem(document))
        }
    }
}
