/*
 * Lists document types as full-width ListItemView rows that show the type's title, description and
 * icon, always in the initial item state. No click listener is attached here, and the holder is a
 * nested class since it needs nothing from the adapter.
 */
package app.sns.documents

import android.view.View
import android.view.ViewGroup
import com.sumsub.sns.core.data.model.Document
import com.sumsub.sns.core.widget.ItemState
import com.sumsub.sns.core.widget.ListItemView
import com.sumsub.sns.core.widget.setItemState
import config.SdkConfig
import list.BaseListAdapter
import list.BaseViewHolder

class DocumentTypeAdapter : BaseListAdapter<Document, DocumentTypeAdapter.DocumentTypeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentTypeViewHolder {
        return DocumentTypeViewHolder(
            ListItemView(parent.context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                SdkConfig.getStyle()
            })
    }

    override fun onBindViewHolder(holder: DocumentTypeViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it, itemCount)
        }
    }

    class DocumentTypeViewHolder(itemView: View) : BaseViewHolder<Document>(itemView) {

        override fun bind(data: Document, position: Int) {
            val type = data.type

            (itemView as? ListItemView)?.apply {
                title = type.getTitle(context)
                subtitle = type.getDescription(context)

                // The icon is looked up by the key "DocType/" plus the type's value; with no icon
                // handler configured the start icon is set to null.
                iconStart = SdkConfig.getIconHandler()?.getIcon(context, "DocType/${data.type.value}")
                setItemState(ItemState.INIT)
            }
        }
    }
}
