/*
 * Shows one Contact as a list row with its name, its phone and a check icon. A tap flips the
 * item's own checked flag, redraws the icon and then passes the item to the callback, which can
 * read the new state through isChecked.
 */
package items

import android.view.View
import app.res.DrawableIds
import app.res.LayoutIds
import com.weldano.core.databinding.ItemContactBinding
import com.xwray.groupie.viewbinding.BindableItem

class ContactItem(
    val contact: Contact,
    private var checked: Boolean = false,
    private val onItemClickListener: (ContactItem) -> Unit
) : BindableItem<ItemContactBinding>() {

    override fun getLayout(): Int = LayoutIds.item_contact

    // Contact id plus the numeric value of two characters of the phone number
    override fun getId(): Long = contact.contactId + (contact.phone.take(2).toLongOrNull() ?: 0L)

    override fun initializeViewBinding(view: View) = ItemContactBinding.bind(view)

    override fun bind(binding: ItemContactBinding, position: Int) {
        binding.root.setOnClickListener {
            checked = !checked
            updateCheckIcon(binding)
            onItemClickListener(this@ContactItem)
        }

        // The icon is set again on every bind, so a reused view shows this row's state.
        updateCheckIcon(binding)
        binding.title.text = contact.name
        binding.subtitle.text = contact.phone
    }

    private fun updateCheckIcon(binding: ItemContactBinding) {
        binding.icon.setImageResource(if (checked) DrawableIds.ic_checked else DrawableIds.ic_unchecked)
    }

    val isChecked: Boolean
        get() = checked
}
