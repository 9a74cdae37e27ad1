/*
 * A bottom-sheet container that shows a ChooseCurrencyFragment for one currency and one converter
 * type. newInstance puts both values into the arguments bundle, the lazy properties read them
 * back, and onViewCreated passes them to the child. Title and subtitle calls received through
 * CurrencyActions are forwarded to the parent fragment, and the dialog is then dismissed. The Koin
 * module for this screen is built from this fragment and the Router taken from the current Koin
 * scope.
 */
package app.currency2

import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.di2.FragmentModule
import app.sheet.BottomSheetContainerFragment
import app.ui.LazyProperty
import com.lokalise.sdk.R
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.Currency
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module

class CurrencySelectFragment : BottomSheetContainerFragment(), CurrencyActions {

    /**
     * Reads the argument that newInstance stored. A value of another type throws
     * ClassCastException, and a missing value fails at the final non-null cast.
     */
    private val currency: Currency by LazyProperty { fragment: Fragment ->
        val value = fragment.arguments?.get(CURRENCY_TYPE_KEY)
        if (value != null && value !is Currency) {
            throw ClassCastException("Property $CURRENCY_TYPE_KEY has different class type")
        }
        value as Currency
    }

    private val converterType: ConverterType by LazyProperty { fragment: Fragment ->
        val value = fragment.arguments?.get(CONVERTER_TYPE_KEY)
        if (value != null && value !is ConverterType) {
            throw ClassCastException("Property $CONVERTER_TYPE_KEY has different class type")
        }
        value as ConverterType
    }

    override fun getKoinModules(): List<Module> =
        listOf(
            FragmentModule.createModule(this, getKoinScope().get<Router>())
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The child is added only when none exists, so after recreation the restored child is kept
        // and no second one is stacked on it. commitNow puts the child in place before
        // super.onViewCreated runs.
        if (childFragmentManager.fragments.isEmpty()) {
            childFragmentManager.beginTransaction()
                .replace(R.id.container, ChooseCurrencyFragment.newInstance(currency, converterType))
                .commitNow()
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun showTitle(title: String) {
        // If there is no parent fragment, or the parent does not implement CurrencyActions, this
        // throws. Otherwise the title goes to the parent and the dialog closes. showSubtitle
        // follows the same rule.
        parentFragment.let {
            if (it is CurrencyActions) {
                it.showTitle(title)
                dialog?.dismiss()
            } else throw NullPointerException("activity or parent fragment need implement CurrencySelectedListener")
        }
    }

    override fun showSubtitle(subtitle: String) {
        parentFragment.let {
            if (it is CurrencyActions) {
                it.showSubtitle(subtitle)
                dialog?.dismiss()
            } else throw NullPointerException("activity or parent fragment need implement CurrencySelectedListener")
        }
    }

    companion object {
        private const val CURRENCY_TYPE_KEY = "currency_type_key"
        private const val CONVERTER_TYPE_KEY = "converter_type"

        /**
         * Returns the fragment typed as a DialogFragment. Both values are stored in the arguments
         * bundle, so they survive recreation.
         */
        fun newInstance(
            currency: Currency,
            converterType: ConverterType
        ): DialogFragment = CurrencySelectFragment().apply {
            arguments = bundleOf(
                CURRENCY_TYPE_KEY to currency,
                CONVERTER_TYPE_KEY to converterType
            )
        }
    }

}
