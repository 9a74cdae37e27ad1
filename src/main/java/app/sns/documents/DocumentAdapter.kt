/*
 * Shows documents as full-width list rows, each a ListItemView whose title, icon, subtitle and
 * state come from one Document. onCreateViewHolder builds the row view, onBindViewHolder fetches
 * the item for the position and hands it to the holder, and the holder fills the row and wires
 * taps back to the listener passed to the adapter.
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

class DocumentAdapter(private val listener: (Document) -> Unit) :
    BaseListAdapter<Document, DocumentAdapter.DocumentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        return DocumentViewHolder(
            ListItemView(parent.context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                SdkConfig.getStyle()
            })
    }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    /**
     * Declared inner so each row's click handler can reach the adapter's listener.
     */
    inner class DocumentViewHolder(itemView: View) : BaseViewHolder<Document>(itemView) {

        override fun bind(data: Document, position: Int) {
            val type = data.type

            (itemView as? ListItemView)?.apply {
                title = type.getTitle(context)
                setOnClickListener { listener(data) }
                subtitle = getStringResource(context,
                    when {
                        data.isSubmitted -> StringIds.support_reviewing
                        else -> StringIds.support_tap_to_retry
                    }
                )

                iconStart = SdkConfig.getIconHandler()?.getIcon(context, "DocType/${data.type.value}")
                setItemState(
                    when {
                        data.isSubmitted -> ItemState.PENDING
                        else -> ItemState.INIT
                    }
                )
            }
        }
    }
}
