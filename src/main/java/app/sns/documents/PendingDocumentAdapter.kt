/*
 * Lists documents waiting for processing, one full-width ListItemView per document. Each row
 * always shows the pending item state and the same pending subtitle, with only the title and start
 * icon varying by document type. Rows get no click listener, so they are display-only.
 */
package app.sns.documents

import android.view.View
import android.view.ViewGroup
import app.sns.util.getStringResource
import com.sumsub.sns.core.data.model.Document
import com.sumsub.sns.core.widget.ItemState
import com.sumsub.sns.core.widget.ListItemView
import com.sumsub.sns.core.widget.setItemState
import config.SdkConfig
import list.BaseListAdapter
import list.BaseViewHolder
import res.StringIds

class PendingDocumentAdapter : BaseListAdapter<Document, PendingDocumentAdapter.PendingDocumentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingDocumentViewHolder {
        return PendingDocumentViewHolder(
            ListItemView(parent.context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                SdkConfig.getStyle()
            })
    }

    override fun onBindViewHolder(holder: PendingDocumentViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it, itemCount)
        }
    }

    class PendingDocumentViewHolder(itemView: View) : BaseViewHolder<Document>(itemView) {

        override fun bind(data: Document, position: Int) {
            (itemView as? ListItemView)?.apply {

                iconStart = SdkConfig.getIconHandler()?.getIcon(context, "DocType/${data.type.value}")

                // The state is fixed rather than read from the document, so a row here looks
                // pending whatever its isSubmitted or review fields hold.
                setItemState(ItemState.PENDING)

                this.title = data.type.getTitle(context)

                subtitle = getStringResource(context, StringIds.support_pending_state)
            }
        }
    }
}
