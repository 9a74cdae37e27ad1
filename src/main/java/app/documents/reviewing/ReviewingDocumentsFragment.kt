/*
 * A document list screen that sets only its title; everything else comes from
 * DocumentListFragment.
 */
package app.documents.reviewing

import androidx.fragment.app.Fragment
import app.documents.DocumentListFragment
import app.documents.DocumentListFragment.Companion.withArguments
import com.weldano.app.R

/**
 * The documents are in review.
 */
class ReviewingDocumentsFragment : DocumentListFragment() {

    override val titleId: Int = R.string.documents_reviewing_title

    companion object {
        /**
         * The arguments are attached through withArguments, and flowType may be null.
         */
        fun create(applicantId: String, flowType: String?): Fragment = ReviewingDocumentsFragment().withArguments(applicantId, flowType)
    }
}
