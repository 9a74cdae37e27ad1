/*
 * Documents step for what the applicant still has to provide; only its title differs from the base
 * list.
 */
package app.documents.require

import androidx.fragment.app.Fragment
import app.documents.DocumentListFragment
import app.documents.DocumentListFragment.Companion.withArguments
import com.weldano.app.R

/**
 * The documents the applicant still has to provide.
 */
class RequireDocumentsFragment : DocumentListFragment() {

    override val titleId: Int = R.string.documents_require_title

    companion object {
        /**
         * Returns the new fragment with the applicant id and flow in its arguments.
         */
        fun create(applicantId: String, flowType: String?): Fragment = RequireDocumentsFragment().withArguments(applicantId, flowType)
    }
}
