/*
 * A registration screen collects first name, surname, birthday and an agreement checkbox, and
 * hands each change to PersonalInfoPresenter. The edit token and auth step come from the fragment
 * arguments and are registered in a Koin module next to a presenter factory. Each text change
 * rebuilds a PersonInfo for updateSubmitState, and continue sends it to submit with the step.
 * Birthday selection is a round trip: onBirthDayChanged, then setTimestamp opens the picker, then
 * onBirthDayPicked, with setTitle writing the date text back. presenter is lateinit, so it must be
 * assigned before any listener or onNavigateBack runs.
 */
package com.weldano.ui.auth.signup.reg.personal.info

import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.os.Parcel
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import base.BaseViewBindingFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.weldano.app.R
import com.weldano.core.databinding.FragmentRegPersonalInfoBinding
import com.weldano.models.entity.EditToken
import app.exchange.AuthStep
import app.ui.applyMarginInsets
import org.koin.dsl.module
import app.ui.argument
import app.ui.hideKeyboardAndClearFocus
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import org.joda.time.DateTime
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import app.valrenor.view.ValreNorView

class RegPersonalInfoFragment : BaseViewBindingFragment<FragmentRegPersonalInfoBinding>(FragmentRegPersonalInfoBinding::inflate), ValreNorView {

    /**
     * Read from the bundle that newInstance fills under EDIT_TOKEN_KEY, so both keys must stay in
     * step with the companion constants.
     */
    private val editToken: EditToken by argument(EDIT_TOKEN_KEY)

    private val step: AuthStep by argument(STEP_KEY)

    lateinit var presenter: PersonalInfoPresenter

    // Fragment module that exposes the screen arguments and the presenter to Koin
    override fun getKoinModule(): Module = module {
        // Both arguments are registered so the presenter's get() calls can resolve an AuthStep and
        // an EditToken by type.
        single { step }
        single { editToken }
        // factory builds a fresh presenter on each request, with all seven constructor arguments
        // resolved by type.
        factory { PersonalInfoPresenter(get(), get(), get(), get(), get(), get(), get()) }
    }

    /**
     * Because the presenter is a factory, each call returns a new instance rather than a shared
     * one.
     */
    fun providePresenter(): PersonalInfoPresenter = getKoinScope().get()

    //<editor-fold desc="ValreNorView">
    override fun setTitle(title: String) {
        binding.btnDate.setText(title)
    }

    override fun setLoading(isLoading: Boolean) {
        // isInvisible keeps the button's space in the layout, so showing the progress bar does not
        // shift the form.
        binding.mbContinue.isInvisible = isLoading
        binding.pbLoading.isVisible = isLoading
    }

    override fun setEnabled(isEnabled: Boolean) {
        binding.mbContinue.isEnabled = isEnabled
    }
    //</editor-fold>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as ActivityConfigurable).setActivityConfiguration(ActivityConfiguration(isHasBackButton = true), binding.mtToolbar.toolbar)
        binding.mtToolbar.titleText.text = getString(R.string.account_personal_data)
        binding.mtToolbar.titleText.isVisible = true

        binding.surnameText.addTextChangedListener { submitForm() }
        binding.nameText.addTextChangedListener { submitForm() }
        // Watching the date button's text makes the form re-validate when setTitle writes a picked
        // date.
        binding.btnDate.addTextChangedListener { submitForm() }
        binding.mbContinue.setOnClickListener { onNextClick(it) }
        binding.btnDate.setOnClickListener { onBirthdayClick(it) }
        view.applyMarginInsets(applyBottom = true)
    }

    override fun onNavigateBack() {
        presenter.goBack()
    }

    override fun setTimestamp(time: DateTime) {
        val now = DateTime.now().millis
        // The validator must be Parcelable for CalendarConstraints; only dates before the current
        // moment can be picked
        val constraint = CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.before(now)).build()
        val picker = MaterialDatePicker.Builder.datePicker().setTitleText(R.string.settings_birthday_title).setCalendarConstraints(constraint).build()
        picker.addOnPositiveButtonClickListener {
            // The selection is nullable, so only a real pick is forwarded to the presenter.
            if (it != null) presenter.onBirthDayPicked(it)
        }
        picker.show(childFragmentManager, picker.toString())
    }

    private fun onNextClick(view: View) {
        binding.surnameText.hideKeyboardAndClearFocus()
        presenter.submit(buildPersonalInfo(), step)
    }

    private fun onBirthdayClick(view: View) {
        // No picker is opened here; the current text goes to the presenter, and the dialog appears
        // only when setTimestamp is called.
        presenter.onBirthDayChanged(binding.btnDate.text.toString())
    }

    /**
     * This only recomputes the continue button state and does not submit; the checkbox is read
     * here but has no listener of its own.
     */
    private fun submitForm() {
        presenter.updateSubmitState(buildPersonalInfo())
    }

    /**
     * Argument order must match the PersonInfo constructor: first name, last name, the third
     * field's text, then the checkbox.
     */
    private fun buildPersonalInfo(): PersonalInfoPresenter.PersonInfo {
        return PersonalInfoPresenter.PersonInfo(
            binding.nameText.text.toString(),
            binding.surnameText.text.toString(),
            binding.btnDate.text.toString(),
            binding.agreeCheck.isChecked)
    }

    companion object {
        private const val EDIT_TOKEN_KEY = "edit_token_key"
        private const val STEP_KEY = "step_key"

        /**
         * bundleOf throws IllegalArgumentException unless EditToken and AuthStep are types a
         * Bundle can hold.
         */
        fun newInstance(editToken: EditToken, step: AuthStep) =
            RegPersonalInfoFragment().apply {
                arguments = bundleOf(
                    EDIT_TOKEN_KEY to editToken,
                    STEP_KEY to step
                )
            }
    }
}
