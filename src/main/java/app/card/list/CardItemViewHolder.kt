/*
 * Shows one card in the card stack: its bank colors and logo, brand mark, number, expiry, a "new"
 * badge and an action button set up by a CardOperation. The stack calls setButtonVisible to fade
 * the action button in or out, and setFilter stores a name that is compared with the card's
 * display name. bind, setFilter and the button animation all end in updateNameHighlight. That
 * method reads buttonVisible, currentItem and filter together, so the progress bar and logo always
 * match the latest of the three. create inflates the layout and sets the card height from the
 * screen width before building the holder.
 */
package app.card.list

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.transition.Fade
import androidx.transition.TransitionManager
import app.card.format.CardFormat
import app.ui.getContextColor
import com.weldano.app.R
import com.weldano.core.databinding.ItemCardBinding
import com.weldano.models.entity.Card
import com.weldano.views.stack.CardStackView
import com.squareup.picasso.Picasso

class CardItemViewHolder(
        private val binding: ItemCardBinding,
        private val cardOperation: CardOperation,
        private val cardListener: (Card) -> Unit,
        private val deleteCardListener: (Card) -> Unit) : CardStackView.ViewHolder(binding.root) {

    /**
     * Kept so that a later filter change or rebind can recompute the logo visibility without the
     * stack calling setButtonVisible again.
     */
    private var buttonVisible: Boolean = false

    /**
     * Last bound wrap, or null when bind got null; in that case the display name is compared as
     * "".
     */
    private var currentItem: CardWrap? = null

    private var filter: String? = null

    override fun setButtonVisible(visible: Boolean) {
        animateButtonVisibility(visible)
    }

    fun bindCard(item: CardWrap?) {
        bind(item)
    }

    fun setFilter(filter: String?){
        this.filter = filter
        updateNameHighlight()
    }

    private fun animateButtonVisibility(visible: Boolean) {
        this.buttonVisible = visible
        // The delayed transition must start before the visibility change so Fade can record and
        // animate it inside innerLayout.
        TransitionManager.beginDelayedTransition(binding.innerLayout, Fade())
        binding.actionButton.visibility = if (buttonVisible) View.VISIBLE else View.GONE

        updateNameHighlight()
    }

    private fun updateNameHighlight(){
        // Example: with no item bound and a null filter, "" == null is false, so the progress bar
        // is hidden; with a filter of "" it would show.
        val isFiltered = (currentItem?.card?.displayName() ?: "") == filter

        binding.progressBar.visibility = if (isFiltered) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the logo's space, so the layout does not shift while it
        // is hidden.
        binding.logoImage.visibility = if (buttonVisible && !isFiltered) View.VISIBLE else View.INVISIBLE
    }

    private fun bind(card: CardWrap?) {

        this.currentItem = card

        val cardValue = card?.card

        // A placeholder bank with no colors and no icon makes the lookups below fall back to the
        // theme colors.
        val bank = cardValue?.bank ?: Card.Bank("", null, null)

        val colors = bank.color

        // Bank colors are color strings read with Color.parseColor, for example "#1A1F71"; a
        // missing value uses R.color.text for the background and R.color.text_invert for text.
        val backgroundColor = colors?.background?.let { Color.parseColor(it) } ?: getContextColor(itemView.context, R.color.text)
        val foregroundCollor = colors?.foreground?.let { Color.parseColor(it) } ?: getContextColor(itemView.context, R.color.text_invert)

        binding.contentLayout.backgroundTintList = ColorStateList.valueOf(backgroundColor)

        // The listeners are set again on every bind, so a reused holder reports the card it now
        // shows; a click does nothing when no card is bound.
        binding.actionButton.setOnClickListener { cardValue?.let { cardListener.invoke(it) } }
        binding.logoImage.setOnClickListener { cardValue?.let { deleteCardListener.invoke(it) } }

        binding.actionButton.setTextColor(foregroundCollor)
        binding.titleText.setTextColor(foregroundCollor)
        binding.subtitleText.setTextColor(foregroundCollor)

        binding.logoImage.imageTintList = ColorStateList.valueOf(foregroundCollor)

        val bankLogoUrl = cardValue?.bank?.iconUrl

        Picasso.get()
                .load(bankLogoUrl)
                .into(binding.icon)

        val format = cardValue?.format

        val currencyDrawable = when (format) {
            // The VISA mark is mutated before tinting so the color filter does not reach other
            // users of the same drawable; the Mastercard mark keeps its own colors.
            app.card.format.CardFormat.VISA -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_visa)?.mutate()?.let {
                it.colorFilter = PorterDuffColorFilter(foregroundCollor, PorterDuff.Mode.SRC_IN)
                it
            }
            app.card.format.CardFormat.MASTERCARD -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_mastercard_colored)
            else -> null
        }

        binding.arrowImage.setImageDrawable(currencyDrawable)
        binding.titleText.text = cardValue?.number

        val expiryMonth = cardValue?.month

        val expiryYear = cardValue?.year

        // The date is left blank when either part is empty; otherwise it keeps the last two
        // characters of each part, e.g. month "07" and year "2027" become "07/27".
        val expiryDate = if (expiryMonth?.isEmpty() == true || expiryYear?.isEmpty() == true) "" else {
            "${expiryMonth?.takeLast(2)}/${expiryYear?.takeLast(2)}"
        }

        binding.subtitleText.text = expiryDate

        binding.actionButton.apply {
            title = itemView.resources.getString(cardOperation.buttonTextRes)
            iconStart = ResourcesCompat.getDrawable(itemView.resources, cardOperation.buttonIconRes, itemView.context.theme)
            // Tints the button background with the operation's color resource, replacing its own
            // color.
            background.colorFilter = PorterDuffColorFilter(getContextColor(itemView.context, cardOperation.buttonColorRes), PorterDuff.Mode.SRC_IN)
        }

        // The badge animation starts again on every bind while the wrap is flagged new.
        binding.badgeImage.visibility = if (currentItem?.isNew == true) View.VISIBLE else View.GONE
        if(binding.badgeImage.visibility == View.VISIBLE){
            (binding.badgeImage.drawable as AnimatedVectorDrawable).start()
        }

        updateNameHighlight()
    }

    companion object {

        fun create(parent: ViewGroup, cardOperation: CardOperation, cardListener: (Card) -> Unit,
                   deleteCardListener: (Card) -> Unit): CardItemViewHolder {

            val layoutInflater = LayoutInflater.from(parent.context)

            val binding = ItemCardBinding.inflate(layoutInflater)

            val cardView = binding.card

            val layoutParams = cardView.layoutParams
            // The height is the screen width divided by 1.8, e.g. 1080 px wide gives a 600 px tall
            // card.
            layoutParams.height = (parent.resources.displayMetrics.widthPixels / 1.8).toInt()
            cardView.layoutParams = layoutParams

            return CardItemViewHolder(binding, cardOperation, cardListener, deleteCardListener)
        }
    }
}
