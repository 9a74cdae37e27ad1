package app.documents.submitting

import androidx.fragment.app.Fragment
import app.documents.DocumentListFragment
import app.documents.DocumentListFragment.Companion.withArguments
import com.weldano.app.R

/**
 * All documents are provided; they wait to be sent for review.
 */
class SubmittingDocumentsFragment : DocumentListFragment() {

    override val titleId: Int = R.string.documents_submitting_title

    companion object {
        fun create(applicantId: String, flowType: String?): Fragment = SubmittingDocumentsFragment().withArguments(applicantId, flowType)
    }
}
