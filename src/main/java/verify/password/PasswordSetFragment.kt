/*
 * Hosts the set-password form and acts as the Moxy view for PasswordChangePresenter. Arguments
 * built by newInstance are read lazily into verifyData, user and sourceScreen. Its Koin module
 * builds the presenter that resolvePresenter fetches, and adds verification definitions only when
 * verifyData exists. Each text change goes to the presenter, which sets loading state, submit
 * enablement and the struck-through requirement hints. Submitting passes the full input and
 * verifyData to the presenter.
 */
package verify.password

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.changepassword.PasswordChangePresenter
import app.changepassword.PasswordChangeView
import org.koin.dsl.module
import app.navigation.ActivityConfiguration
import app.navigation.ActivityConfigurable
import app.sheet.SheetControl
import app.ui.LazyProperty
import app.ui.applyPaddingInsets
import app.ui.hideKeyboardAndClearFocus
import app.ui.showKeyboard
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentPasswordSetBinding
import com.weldano.models.entity.VerifyType
import com.weldano.models.entity.usercheck.User
import app.wallet.tabs.OverviewTab
import com.weldano.ui.verify.code.VerifyData
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module

class PasswordSetFragment : BaseViewBindingFragment<FragmentPasswordSetBinding>(FragmentPasswordSetBinding::inflate),
    PasswordChangeView {

    // Arguments are read lazily; a value of another type fails with a ClassCastException
    private val verifyData: VerifyData? by LazyProperty { fragment ->
        val value = fragment.arguments?.get(VERIFY_DATA_KEY)
        // A missing key or missing arguments yields null; only a value of the wrong type throws.
        if (value != null && value !is VerifyData) {
            throw ClassCastException("Property $VERIFY_DATA_KEY has different class type")
        }
        value as VerifyData?
    }

    private val user: User? by LazyProperty { fragment ->
        val value = fragment.arguments?.get(USER_KEY)
        if (value != null && value !is User) {
            throw ClassCastException("Property $USER_KEY has different class type")
        }
        value as User?
    }
    private val sourceScreen: OverviewTab? by LazyProperty { fragment ->
        val value = fragment.arguments?.get(SOURCE_KEY)
        if (value != null && value !is OverviewTab) {
            throw ClassCastException("Property $SOURCE_KEY has different class type")
        }
        value as OverviewTab?
    }

    /**
     * Moxy fills this field with the instance returned by resolvePresenter, which comes from the
     * fragment's Koin scope.
     */
    @InjectPresenter
    lateinit var presenter: PasswordChangePresenter

    @ProvidePresenter
    fun resolvePresenter(): PasswordChangePresenter {
        return getKoinScope().get()
    }

    /**
     * The declarations inside verifyData?.let are added only when verification data was passed;
     * with no verifyData the scope gets none of them.
     */
    override fun getKoinModule(): Module = module {
            scope<PasswordSetFragment> {
                verifyData?.let {
                    scoped { VerifyType.SET_PASSWORD }
                    // Registers the definition parameters themselves as a scoped value, then lets
                    // the verify source add its own definitions to this scope.
                    scoped { params -> params }
                    it.verifySource.declareDefinitions(this)
                }
                // The presenter is registered in the root scope of the module
                this@module.factory {
                    PasswordChangePresenter(
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get()
                    )
                }
            }
        }

    /**
     * While loading, the keyboard is dismissed and the submit button is hidden with INVISIBLE, so
     * it keeps its layout space. The progress bar uses GONE when loading ends.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            view?.hideKeyboardAndClearFocus()
        }
        binding.submitButton.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setFormValid(enabled: Boolean) {
        binding.submitButton.isEnabled = enabled
    }

    /**
     * Each requirement setter changes only the strike-through bit: true ORs it in and false masks
     * it out. Other paint flags, such as anti-aliasing, stay as they were in both cases.
     */
    override fun setLengthRequirement(underline: Boolean) {
        if (underline) {
            binding.textView.paintFlags = binding.textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.textView.paintFlags = binding.textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    override fun setSpecialCharRequirement(underline: Boolean) {
        if (underline) {
            binding.hintText.paintFlags = binding.hintText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.hintText.paintFlags = binding.hintText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    override fun setDigitRequirement(underline: Boolean) {
        if (underline) {
            binding.titleText.paintFlags = binding.titleText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.titleText.paintFlags = binding.titleText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    /**
     * Back navigation is handed to the presenter along with the tab the flow was opened from,
     * which may be null.
     */
    override fun onNavigateBack() {
        view?.hideKeyboardAndClearFocus()
        presenter.openNextScreen(sourceScreen)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_help, menu)
        menu.findItem(R.id.helpAction)?.setTitle(R.string.header_help)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The help item is consumed here and opens the messenger; any other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.helpAction -> {
                presenter.showMessenger()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the keyboard comes back after the user returns from
        // another screen.
        binding.passwordInput.showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? SheetControl)?.let {
            it.setIconActive(false)
            it.setCloseVisible(parentFragment?.childFragmentManager?.backStackEntryCount?.let { count ->
                count > 0
            } ?: false)
        } ?: run {
            (activity as ActivityConfigurable).setActivityConfiguration(ActivityConfiguration(isHasBackButton = true), binding.toolbar)
        }

        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is sent as an empty string, so the presenter always receives
                // text.
                presenter.checkPasswordStrength(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.submitButton.setOnClickListener { presenter.changePassword(binding.passwordInput.fullText, verifyData) }
        presenter.setSource(verifyData?.step)
        // Payments are enabled when there is no user or the user's email is null or blank; a user
        // with a non-blank email disables them.
        presenter.setPaymentsEnabled(user?.email.isNullOrBlank())
        setHasOptionsMenu(true)
        view.applyPaddingInsets(applyTop = true, applyBottom = true)
    }

    companion object {

        private const val VERIFY_DATA_KEY = "verify_dto_key"
        private const val USER_KEY = "user_key"
        private const val SOURCE_KEY = "com:weldano:source_screen"

        /**
         * A null verifyData or user is left out of the bundle, so the lazy readers return null.
         * sourceScreen is always stored, even when it is null.
         */
        fun newInstance(verifyData: VerifyData?, user: User?, sourceScreen: OverviewTab?) = PasswordSetFragment().apply {
            arguments = Bundle().apply {
                if (verifyData != null) {
                    putParcelable(VERIFY_DATA_KEY, verifyData)
                }
                if (user != null) {
                    putParcelable(USER_KEY, user)
                }
                putSerializable(SOURCE_KEY, sourceScreen)
            }
        }
    }
}
