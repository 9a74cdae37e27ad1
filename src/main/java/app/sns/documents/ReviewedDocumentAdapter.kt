/*
 * Lists documents after submission with their review outcome, one full-width ListItemView per
 * document. The holder derives the item state and the subtitle from isReviewing and the review
 * answer, then sets title and icon, and finally makes every row clickable so taps reach the
 * listener given to the adapter. The holder is inner so it can reach that listener.
 */
package app.sns.documents

import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.sns.util.getStringResource
import com.sumsub.sns.core.data.model.Document
import com.sumsub.sns.core.data.model.ReviewAnswerType
import com.sumsub.sns.core.widget.ItemState
import com.sumsub.sns.core.widget.ListItemView
import com.sumsub.sns.core.widget.setItemState
import config.SdkConfig
import list.BaseListAdapter
import list.BaseViewHolder
import res.DrawableRes
import res.StringIds

class ReviewedDocumentAdapter(private val listener: (Document) -> Unit) :
    BaseListAdapter<Document, ReviewedDocumentAdapter.ReviewedDocumentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewedDocumentViewHolder {
        return ReviewedDocumentViewHolder(
            ListItemView(parent.context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                SdkConfig.getStyle()
            })
    }

    override fun onBindViewHolder(holder: ReviewedDocumentViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    inner class ReviewedDocumentViewHolder(itemView: View) : BaseViewHolder<Document>(itemView) {

        override fun bind(data: Document, position: Int) {
            (itemView as? ListItemView)?.apply {
                setItemState(
                    when {
                        data.isReviewing -> ItemState.PENDING
                        data.review?.answer == ReviewAnswerType.Red -> ItemState.REJECTED
                        data.review?.answer == ReviewAnswerType.Green -> ItemState.APPROVED
                        else -> ItemState.REJECTED
                    }
                )

                iconStart = SdkConfig.getIconHandler()?.getIcon(context, "DocType/${data.type.value}")

                if (data.isReviewing) {
                    this.subtitle = getStringResource(context, StringIds.support_reviewing)
                } else {
                    // Cleared before the answer is examined so a recycled row that showed a Red
                    // document does not keep the expand icon; only the Red branch sets it again.
                    this.iconEnd = null
                    when (data.review?.answer) {
                        ReviewAnswerType.Green -> {
                            this.subtitle = null
                        }
                        ReviewAnswerType.Red -> {
                            // Strip trailing line breaks before trimming the review comment
                            this.subtitle = data.review?.comment?.dropLastWhile { it == '\n' }?.trim()

                            this.iconEnd = ResourcesCompat.getDrawable(
                                context.resources,
                                DrawableRes.mob_ic_expand,
                                context.theme
                            )
                        }
                        else -> this.subtitle = getStringResource(context, StringIds.support_tap_to_retry)
                    }
                }

                this.title = data.type.getTitle(context)
            }

            itemView.setOnClickListener { listener.invoke(data) }
        }
    }
}
