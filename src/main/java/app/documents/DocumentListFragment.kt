/*
 * Builds a scrolling vertical list by hand with the subclass's title on top. Once the view exists,
 * it asks the repository from the hosting activity for the required documents and appends one text
 * row per document with its status label. Subclasses only supply titleId and are created through
 * withArguments, which puts in the applicant id this class reads.
 */
package app.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.sumsub.sns.core.data.model.Document
import com.weldano.app.R
import kotlinx.coroutines.launch
import logging.Logger2
import mc.ServiceLocator

/**
 * One step of the documents flow: a title and the applicant's required documents, each with where
 * it stands.
 */
abstract class DocumentListFragment : Fragment() {

    @get:StringRes
    protected abstract val titleId: Int

    /**
     * requireArguments throws when no bundle was set; a bundle without the id gives an empty
     * string.
     */
    private val applicantId: String get() = requireArguments().getString(ARG_APPLICANT_ID).orEmpty()

    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        list.addView(TextView(inflater.context).apply { setText(titleId) })
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val repository = (requireActivity() as ServiceLocator).applicantRepository()
        // Tied to the view's lifecycle, so the load is cancelled when the view is destroyed and
        // does not touch a stale list.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                repository.getRequiredDocuments(applicantId, false).forEach { document ->
                    list.addView(TextView(requireContext()).apply {
                        text = "${document.type.getTitle(context)}: ${getString(statusOf(document))}"
                    })
                }
            } catch (e: Exception) {
                // On failure the screen keeps just its title.
                Logger2.logError(e)
            }
        }
    }

    /**
     * The checks run in order, so a submitted document that is rejected reads rejected even if it
     * is also under review. One with a review answer and none of the earlier flags reads accepted.
     */
    @StringRes
    private fun statusOf(document: Document): Int = when {
        !document.isSubmitted -> R.string.documents_status_missing
        document.isRejected() -> R.string.documents_status_rejected
        document.isReviewing -> R.string.documents_status_reviewing
        document.review?.answer != null -> R.string.documents_status_accepted
        else -> R.string.documents_status_submitted
    }

    companion object {
        private const val ARG_APPLICANT_ID = "applicant_id"
        private const val ARG_FLOW_TYPE = "flow_type"

        /** The arguments also keep the identity-check flow the step belongs to (null: the default one). */
        internal fun <F : DocumentListFragment> F.withArguments(applicantId: String, flowType: String?): F =
            apply { arguments = bundleOf(ARG_APPLICANT_ID to applicantId, ARG_FLOW_TYPE to flowType) }
    }
}
