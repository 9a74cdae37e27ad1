/*
 * Shows a password-change form whose state is driven by a Moxy presenter taken from a Koin scope.
 * Each edit of the new-password field goes to the presenter, which answers through callbacks that
 * strike through or clear requirement labels and enable saving. Save and reset clicks are
 * forwarded to the presenter, which toggles loading while a request runs. Toolbar setup depends on
 * whether a sheet or the activity hosts the fragment.
 */
package app.changepassword

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.sheet.SheetControl
import app.ui.hideKeyboardAndClearFocus
import app.ui.showKeyboard
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentPasswordChangeBinding
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module

class PasswordChangeFragment :
    BaseViewBindingFragment<FragmentPasswordChangeBinding>(FragmentPasswordChangeBinding::inflate),
    ChangePasswordView {

    @InjectPresenter
    lateinit var presenter: ChangePasswordPresenter

    /**
     * Registers a factory, so each lookup builds a new presenter with six dependencies resolved
     * from the same Koin graph. providePresenter is where Moxy obtains it.
     */
    override fun getKoinModule(): Module = module {
        factory { ChangePasswordPresenter(get(), get(), get(), get(), get(), get()) }
    }

    @ProvidePresenter
    fun providePresenter(): ChangePasswordPresenter = getKoinScope().get()

    /**
     * Flips only the strike-through bit and keeps every other paint flag: true strikes the label,
     * false restores it. The two setters below do the same for their own labels.
     */
    override fun setLengthRequirement(isActive: Boolean) {
        if (isActive) {
            binding.textView.paintFlags =
                binding.textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.textView.paintFlags =
                binding.textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    override fun setDigitRequirement(isActive: Boolean) {
        if (isActive) {
            binding.errorText.paintFlags =
                binding.errorText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.errorText.paintFlags =
                binding.errorText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    override fun setSpecialCharRequirement(isActive: Boolean) {
        if (isActive) {
            binding.hintText.paintFlags =
                binding.hintText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.hintText.paintFlags =
                binding.hintText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    override fun setFormValid(isValid: Boolean) {
        binding.saveButton.isEnabled = isValid
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? SheetControl)?.apply {
            setIconActive(false)
            setCloseVisible(parentFragment?.childFragmentManager?.backStackEntryCount ?: 0 > 0)
        } ?: (activity as ActivityConfigurable).setActivityConfiguration(
            ActivityConfiguration(isHasBackButton = true),
            binding.root.findViewById<Toolbar>(R.id.toolbar)
        )

        binding.newPasswordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, which fails every check, so clearing
                // the field disables saving again.
                presenter.checkPasswordStrength(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.saveButton.setOnClickListener {
            presenter.changePassword(binding.confirmPasswordInput.fullText, binding.newPasswordInput.fullText)
        }
        binding.button.setOnClickListener { presenter.requestPasswordReset() }
    }

    override fun setLoading(isLoading: Boolean) {
        // The keyboard is hidden only when loading starts. isInvisible keeps the save button's
        // space in the layout, so nothing reflows when the progress bar takes its place.
        if (isLoading) binding.root.hideKeyboardAndClearFocus()
        binding.saveButton.isInvisible = isLoading
        binding.progressBar.isVisible = isLoading
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so the keyboard reopens on the confirm field
        // after returning here.
        binding.confirmPasswordInput.showKeyboard()
    }

    override fun onNavigateBack() {
        presenter.openNextScreen()
    }

    companion object {
        fun newInstance() = PasswordChangeFragment()
    }

    /** Moxy looks the presenter binder up by name: PasswordChangeFragment$$PresentersBinder. */
    class `$PresentersBinder` : PasswordPresenterProvider()
}
