/*
 * Binds the account summary card from an AccountDisplay, with phone, email, first name, surname,
 * birthday and a KYC status line. Each editable row passes the model and a UserChangeType to the
 * action callback, whose default does nothing. bind puts placeholder strings in place of null
 * fields and sets isEnabled false on any value that is null or blank.
 */
package app.settings.items

import android.view.View
import androidx.core.view.isVisible
import app.settings.AccountDisplay
import app.ui.getColorStateListCompat
import com.weldano.app.R
import com.weldano.core.databinding.ItemSettingsUserBinding
import com.xwray.groupie.viewbinding.BindableItem

internal class UserSettingsItem(
    private val model: AccountDisplay,
    private val action: (AccountDisplay, type: UserChangeType) -> Unit = { _, _ -> }
) : BindableItem<ItemSettingsUserBinding>() {

    private fun handleChangePhone(view: View) {
        action(model, UserChangeType.CHANGE_PHONE)
    }

    private fun handleChangeEmail(view: View) {
        action(model, UserChangeType.CHANGE_EMAIL)
    }

    private fun handleChangeName(view: View) {
        action(model, UserChangeType.CHANGE_NAME)
    }

    override fun initializeViewBinding(view: View) = ItemSettingsUserBinding.bind(view)

    override fun getLayout() = R.layout.item_settings_user

    override fun bind(viewBinding: ItemSettingsUserBinding, position: Int): Unit = with(viewBinding) {
        val context = root.context
        // The email, name, surname and birthday rows show only when model.isComplete is true, and
        // the phone row and KYC text are not toggled here.
        secondRow.isVisible = model.isComplete
        thirdRow.isVisible = model.isComplete
        fifthRow.isVisible = model.isComplete
        firstRow.isVisible = model.isComplete

        // The phone, email and name rows get click listeners here.
        fourthRow.setOnClickListener(::handleChangePhone)
        secondRow.setOnClickListener(::handleChangeEmail)
        thirdRow.setOnClickListener(::handleChangeName)
        // The first-name and surname rows both report CHANGE_NAME, so the callback receives the
        // same type for either row.
        fifthRow.setOnClickListener(::handleChangeName)

        fourthValue.text = model.phone
        // The placeholder replaces only a null email, so an empty string shows as empty text,
        // while isNullOrBlank still sets isEnabled false for it.
        secondValue.text = model.email ?: context.getString(R.string.settings_email)
        secondValue.isEnabled = !model.email.isNullOrBlank()

        thirdValue.text = model.name ?: context.getString(R.string.settings_first_name)
        thirdValue.isEnabled = !model.name.isNullOrBlank()

        fifthValue.text = model.surname ?: context.getString(R.string.settings_last_name)
        fifthValue.isEnabled = !model.surname.isNullOrBlank()

        firstValue.text = model.birthday ?: context.getString(R.string.settings_birthday)
        firstValue.isEnabled = !model.birthday.isNullOrBlank()

        sixthValue.text = model.getKycStatusText(context)
        sixthValue.setTextColor(context.getColorStateListCompat(model.getKycColorRes()))
    }
}
