/*
 * Password step of a verification flow: it reads a VerifyData argument, builds a fragment-scoped
 * Koin module that supplies VerifyPresenter, and forwards button, menu and back events to that
 * presenter. The presenter calls back through VerifyView to toggle a progress indicator, show an
 * expiry dialog, or show an error. Showing an error disables the input, tints it, slides the
 * layout and then re-enables and refocuses the field. The argument's key is handed to the
 * presenter in onViewCreated.
 */
package ui.verify.password

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import app.di2.FragmentModule.createModule
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.ui.applyPaddingInsets
import app.ui.argument
import app.ui.createAlertDialog
import app.ui.createInterpolator
import app.ui.getContextColor
import app.ui.showKeyboard
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentVerifyPasswordBinding
import com.weldano.models.entity.VerifyType
import com.weldano.ui.verify.code.VerifyData
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.bind

class VerifyPasswordFragment : BaseViewBindingFragment<FragmentVerifyPasswordBinding>(FragmentVerifyPasswordBinding::inflate), VerifyView {

    /**
     * Read from the arguments under VERIFY_DATA_KEY, which newInstance fills; both getKoinModule
     * and onViewCreated read it.
     */
    private val verifyData: VerifyData by argument(VERIFY_DATA_KEY)


    @InjectPresenter
    lateinit var presenter: VerifyPresenter

    companion object {
        private const val VERIFY_DATA_KEY = "verify_dto_key"
        /**
         * Data travels in the arguments Bundle rather than a constructor parameter, so it is still
         * there when the framework recreates the fragment.
         */
        fun newInstance(verifyData: VerifyData) = VerifyPasswordFragment().apply {
            arguments = bundleOf(VERIFY_DATA_KEY to verifyData)
        }
    }

    override fun setLoading(loading: Boolean) {
        binding.progressIndicator.isVisible = loading
    }

    override fun showCodeExpired() {
        context?.createAlertDialog {
            setMessage(R.string.common_code_expired_text)
            setNeutralButton(R.string.alert_ok_btn) { _, _ -> presenter.logoutToStart() }
        }?.show()
    }


    /**
     * The server text for a wrong phone/password pair is replaced with a password-only message;
     * any other message is shown unchanged.
     */
    override fun showError(message: String) = with(binding.passwordLayout) {
        binding.passwordInput.isEnabled = false
        // Stops an animation still running from an earlier error before the new one starts.
        animate().cancel()
        binding.titleText.text = when (message) {
            "Incorrect phone or password" -> "Incorrect password. Please try again"
            else -> message
        }
        binding.titleText.isVisible = true
        binding.titleText.setTextColor(requireContext().getContextColor(R.color.error))
        binding.passwordInput.backgroundTintList =
            ColorStateList.valueOf(requireContext().getContextColor(R.color.orange))

        // After a 150 ms delay the layout moves 100 px left, relative to its current position,
        // over 1000 ms.
        animate().setStartDelay(150).xBy(-100f).setInterpolator(createInterpolator())
            .setDuration(1000)
            .withEndAction {

                // 150 ms after the movement ends the field is re-enabled, undoing the disable at
                // the start of showError.
                runDelayed(150L) { focusPasswordField() }
            }
            .start()
    }

    /**
     * The presenter's six get() calls resolve against these scoped definitions, those the verify
     * source declares, and whatever createModule provides.
     */
    override fun getKoinModule(): Module = createModule(this, getKoinScope().get()).apply {
        scope<VerifyPasswordFragment> {
            scoped { VerifyType.VERIFY_PASSWORD } bind VerifyType::class
            scoped { verifyData } bind VerifyData::class
            // the verify source adds its own definitions (e.g. the verify controller)
            verifyData.verifySource.declareDefinitions(this)
            scoped { VerifyPresenter(get(), get(), get(), get(), get(), get()) }
        }
    }

    /**
     * Moxy calls this instead of constructing the presenter, so the instance comes from the Koin
     * scope built in getKoinModule.
     */
    @ProvidePresenter
    fun resolvePresenter(): VerifyPresenter = getKoinScope().get()


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_help, menu)
        menu.findItem(R.id.helpAction)?.setTitle(R.string.header_help)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.helpAction) {
            presenter.loadHelp()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the raw input text; the listener below keeps the button disabled while the field
        // is empty, and the presenter also ignores empty input.
        binding.secondaryButton.setOnClickListener { presenter.submitPassword(binding.passwordInput.text.toString()) }
        binding.passwordInput.doAfterTextChanged { text -> binding.secondaryButton.isEnabled = !text.isNullOrEmpty() }
        binding.primaryButton.setOnClickListener { presenter.requestPasswordReset() }
        (activity as ActivityConfigurable).setActivityConfiguration(
            ActivityConfiguration(
                isHasBackButton = true
            ),
            binding.toolbarBinding.toolbar
        )
        view.applyPaddingInsets(applyBottom = true)
        setHasOptionsMenu(true)
        // Hands the key from the argument to the presenter as its verify token.
        presenter.setVerifyToken(verifyData.key)
    }

    /**
     * Runs after the error animation, reversing the disable done in showError and bringing up the
     * keyboard.
     */
    private fun focusPasswordField() {
        with(binding.passwordInput) {
            isEnabled = true
            requestFocus()
            showKeyboard()
        }
    }

    /**
     * Back navigation goes through the presenter's router.
     */
    override fun onNavigateBack() {
        presenter.goBack()
    }

}
