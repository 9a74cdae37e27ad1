/*
 * Hosts the fee selector in a wrap-content bottom sheet and relays the chosen fee to its own
 * parent. On first creation it adds the screen from AppRouter.openFeeSelector, using the list and
 * selected id from its arguments. When notified through FeeSelectionListener, it passes the fee to
 * its parent, which must implement that interface, and then navigates back. Its Koin module binds
 * this fragment with the Router from the enclosing scope.
 */
package estimatefee.select

import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.auth.AppRouter
import app.di2.FragmentModule
import app.sheet.BottomSheetContainerFragment
import app.ui.LazyProperty
import app.ui.addDefaultSteps
import com.weldano.models.entity.EstimatedFee
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module

class EstimateFeeSheet : BottomSheetContainerFragment(), FeeSelectionListener {

	override fun getKoinModules(): List<Module> =
		listOf(
			FragmentModule.createModule(
				this,
				getKoinScope().get<Router>(),
			),
		)

	override val fixedHeight = ViewGroup.LayoutParams.WRAP_CONTENT

	private val selectedId by LazyProperty(SheetSelectedIdArgument(SELECTED_FEE_ID_KEY))

	private val feeList by LazyProperty(SheetFeeListArgument(ESTIMATED_FEE_LIST_KEY))

	/**
	 * The parent is told first and navigation follows. If the parent lacks FeeSelectionListener,
	 * ClassCastException is thrown before navigation.
	 */
	override fun onFeeSelected(estimateFee: EstimatedFee) {
		(parentFragment as FeeSelectionListener).onFeeSelected(estimateFee)
		onNavigateBack()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The fragment manager restores child fragments after recreation, so the selector step is
		// added only when none exist, which avoids a second copy.
		if (childFragmentManager.fragments.isEmpty()) {
			getNavigator().addDefaultSteps(
				AppRouter.openFeeSelector(feeList, selectedId),
			)
		}
	}

	@Suppress("UNCHECKED_CAST")
	private class SheetSelectedIdArgument(private val key: String, private val defaultValue: String? = null) :
		(Fragment) -> String {
		override fun invoke(thisRef: Fragment): String {
			val value = thisRef.arguments?.get(key) ?: defaultValue
			if (value != null && value !is String) {
				throw ClassCastException("Property $key has different class type")
			}
			return value as String
		}
	}

	@Suppress("UNCHECKED_CAST")
	private class SheetFeeListArgument(private val key: String, private val defaultValue: List<EstimatedFee>? = null) :
		(Fragment) -> List<EstimatedFee> {
		override fun invoke(thisRef: Fragment): List<EstimatedFee> {
			// Same lookup as in the selector: a missing key with no default makes the final cast
			// throw.
			val value = thisRef.arguments?.get(key) ?: defaultValue
			if (value != null && value !is List<*>) {
				throw ClassCastException("Property $key has different class type")
			}
			return value as List<EstimatedFee>
		}
	}

	companion object {

		/**
		 * These key strings equal those in EstimateFeeSelector, so both bundles store the list and
		 * selected id under the same names.
		 */
		private const val ESTIMATED_FEE_LIST_KEY = "estimated_fee_list_key"

		private const val SELECTED_FEE_ID_KEY = "selected_fee_id_key"

		operator fun invoke(
			estimatedFeeList: List<EstimatedFee>,
			selectedId: String,
		) = EstimateFeeSheet().apply {
			arguments = bundleOf(
				SELECTED_FEE_ID_KEY to selectedId,
				ESTIMATED_FEE_LIST_KEY to estimatedFeeList,
			)
		}
	}
}
