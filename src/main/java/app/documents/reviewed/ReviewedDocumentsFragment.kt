/*
 * Documents step shown once the review is done; only its title differs from the base list.
 */
package app.documents.reviewed

import androidx.fragment.app.Fragment
import app.documents.DocumentListFragment
import app.documents.DocumentListFragment.Companion.withArguments
import com.weldano.app.R

/**
 * The review of the documents is done.
 */
class ReviewedDocumentsFragment : DocumentListFragment() {

    override val titleId: Int = R.string.documents_reviewed_title

    companion object {
        /**
         * Returns the new fragment with the applicant id and flow in its arguments.
         */
        fun create(applicantId: String, flowType: String?): Fragment = ReviewedDocumentsFragment().withArguments(applicantId, flowType)
    }
}
