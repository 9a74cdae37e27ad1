/*
 * Starts loading as soon as it is built. It fetches the required documents, picks a DocumentsState
 * and posts it, with the applicant id and flow, as a one-off step event. Any failure is logged and
 * posts closeEvent instead.
 */
package app.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.applicant.ApplicantRepository
import app.model.DocumentsState
import app.viewmodel.Event
import com.sumsub.sns.core.data.model.ReviewStatusType
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Loads the applicant's required documents and review and tells the screen which step to show.
 */
class DocumentsViewModel(
    private val applicantRepository: ApplicantRepository,
    private val applicantId: String,
    private val flowType: String?,
) : ViewModel() {

    data class Screen(val state: DocumentsState, val applicantId: String, val flowType: String?)

    /**
     * Only ever set to true; it stays null while loading and after success.
     */
    private val mutableCloseEvent = MutableLiveData<Boolean?>()
    private val mutableStepEvent = MutableLiveData<Event<Screen>>()

    /** Set to true when the documents could not be loaded and the flow has to close. */
    val closeEvent: LiveData<Boolean?> get() = mutableCloseEvent

    val stepEvent: LiveData<Event<Screen>> get() = mutableStepEvent

    init {
        viewModelScope.launch {
            try {
                val documents = applicantRepository.getRequiredDocuments(applicantId, false)
                // An empty list skips the step. Any unsubmitted or rejected document gives None
                // without fetching the review, for example three documents with one rejected. Only
                // when all are submitted and none is rejected does the review status choose the
                // state.
                val state = when {
                    documents.isEmpty() -> DocumentsState.Skip
                    documents.any { !it.isSubmitted || it.isRejected() } -> DocumentsState.None
                    else -> when (applicantRepository.getReview(applicantId).status) {
                        ReviewStatusType.Init -> DocumentsState.Submitting
                        ReviewStatusType.Pending -> DocumentsState.Reviewing
                        ReviewStatusType.Completed -> DocumentsState.Reviewed
                    }
                }
                mutableStepEvent.value = Event(Screen(state, applicantId, flowType))
            } catch (e: Exception) {
                Logger2.logError(e)
                mutableCloseEvent.value = true
            }
        }
    }
}
