/*
 * Hosts a documents flow that swaps a child screen into ViewIds.container each time the view model
 * emits a step event. It picks the child by the step's DocumentsState and passes on the step's
 * applicantId and flowType. Close events, and close requests made on this fragment, are forwarded
 * to the activity when it is a HostActivity.
 */
package app.documents

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.documents.require.RequireDocumentsFragment
import app.documents.reviewed.ReviewedDocumentsFragment
import app.documents.reviewing.ReviewingDocumentsFragment
import app.documents.submitting.SubmittingDocumentsFragment
import app.model.DocumentsState
import app.res.LayoutIds
import app.res.ViewIds
import base.BaseFragment
import app.sns.util.HostActivity

class DocumentsFragment : BaseFragment<DocumentsViewModel>() {

    companion object {
        fun create(): Fragment = DocumentsFragment()

        /**
         * Forwards the close event's Boolean, which may be null, to the host activity; it does
         * nothing when there is no activity or it is not a HostActivity.
         */
        private fun propagateClose(fragment: DocumentsFragment, it: Boolean?) {
            (fragment.activity as? HostActivity)?.onPropagateClose(it)
        }
    }

    override fun getLayoutId(): Int = LayoutIds.fragmentDocuments

    /**
     * The factory gets this fragment, serviceLocator and the fragment's arguments, so the view
     * model is built from the arguments the fragment was created with.
     */
    override val viewModel: DocumentsViewModel by viewModels(
        factoryProducer = {
            DocumentsViewModelFactory(this, serviceLocator, arguments)
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.run {
            // Observers are bound to viewLifecycleOwner, so they stop with the view and a
            // recreated view registers fresh ones rather than stacking them.
            closeEvent.observe(viewLifecycleOwner) {
                propagateClose(this@DocumentsFragment, it)
            }
            // A null event or null content skips the whole block, so no transaction is begun.
            stepEvent.observe(viewLifecycleOwner) { event ->
                event?.getContent()?.let { screen ->
                    val trx = childFragmentManager.beginTransaction()
                    // Each listed state replaces whatever child is in the container, tagged with
                    // the child's class name; e.g. state Reviewing with applicantId "a1" places
                    // ReviewingDocumentsFragment.create("a1", flowType).
                    when (screen.state) {
                        DocumentsState.None ->
                            trx.replace(
                                ViewIds.container,
                                RequireDocumentsFragment.create(
                                    screen.applicantId,
                                    screen.flowType
                                ),
                                "RequireDocumentsFragment"
                            )

                        DocumentsState.Submitting -> trx.replace(
                            ViewIds.container,
                            SubmittingDocumentsFragment.create(screen.applicantId, screen.flowType),
                            "SubmittingDocumentsFragment"
                        )

                        DocumentsState.Reviewing -> trx.replace(
                            ViewIds.container,
                            ReviewingDocumentsFragment.create(screen.applicantId, screen.flowType),
                            "ReviewingDocumentsFragment"
                        )

                        DocumentsState.Reviewed -> trx.replace(
                            ViewIds.container,
                            ReviewedDocumentsFragment.create(
                                screen.applicantId,
                                screen.flowType
                            ),
                            "ReviewedDocumentsFragment"
                        )

                        // Skip closes the host activity instead of placing a child, yet the
                        // transaction begun above still reaches the commit below with no child
                        // added.
                        DocumentsState.Skip -> (activity as? HostActivity)?.onClose()
                        else -> { /* DO NOTHING */
                        }
                    }
                    // Each step is recorded on the child back stack, so popping it restores the
                    // previous step's screen.
                    trx.addToBackStack(null)
                    trx.commit()
                }
            }
        }
    }

    /**
     * A close request closes the host activity directly, without going through the view model's
     * closeEvent.
     */
    override fun onCloseRequested() {
        (activity as? HostActivity)?.onClose()
    }
}
