/*
 * Shows a document preview screen whose view model is built by
 * CommonDocumentPreviewViewModelFactory and scoped to this fragment.
 */
package app.preview

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import base.BaseFragment
import com.weldano.app.R
import com.sumsub.sns.core.data.model.Document

internal class DocumentPreviewFragment : BaseFragment<CommonDocumentPreviewViewModel>() {
    /**
     * Passing arguments as default args puts the Bundle from newInstance, including the document
     * under ARGS_DOCUMENT, into the view model's SavedStateHandle.
     */
    override val viewModel: CommonDocumentPreviewViewModel by createViewModelLazy(
        CommonDocumentPreviewViewModel::class,
        { viewModelStore },
        { CommonDocumentPreviewViewModelFactory(this, serviceLocator, arguments) })

    override fun getLayoutId(): Int = R.layout.document_preview_fragment

    companion object DocumentPreviewFactory {
        fun newInstance(document: Document): Fragment {
            return DocumentPreviewFragment().apply { arguments = Bundle().apply { putParcelable("ARGS_DOCUMENT", document) } }
        }
    }
}
