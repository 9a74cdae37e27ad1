/*
 * Shows a list of fee options and reports the tapped one to the parent fragment. The fee list and
 * selected id are read lazily from the arguments written by invoke. The adapter is built from them
 * on first access in onViewCreated, so both must be in the arguments before the view exists. A tap
 * casts the parent to FeeSelectionListener and hands it the fee. Back navigation exits through the
 * FlowRouter taken from the Koin scope.
 */
package estimatefee.select

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.flow.FlowRouter
import app.sheet.SheetControl
import app.ui.LazyProperty
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentSelectorEstimateBinding
import com.weldano.models.entity.EstimatedFee
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import org.koin.android.ext.android.getKoinScope

class EstimateFeeSelector : BaseViewBindingFragment<FragmentSelectorEstimateBinding>(FragmentSelectorEstimateBinding::inflate) {

	private val adapter by lazy(LazyThreadSafetyMode.NONE) {
		GroupAdapter<GroupieViewHolder>().apply {
			// Items are built once from the argument list, and each one keeps the selectedId it
			// was created with.
			update(feeList.map { EstimateFeeItem(it, selectedId) })
			setOnItemClickListener { item, _ ->
				onFeeSelected((item as EstimateFeeItem).estimatedFee)
			}
		}
	}

	private val selectedId by LazyProperty(SelectorSelectedIdArgument(SELECTED_FEE_ID_KEY))

	private val feeList by LazyProperty(SelectorFeeListArgument(ESTIMATED_FEE_LIST_KEY))

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(parentFragment as? SheetControl)?.run {
			setCloseVisible(false)
			setIconActive(false)
		}
		binding.recyclerView.layoutManager = LinearLayoutManager(context)
		binding.recyclerView.adapter = adapter
	}

	companion object {

		private const val ESTIMATED_FEE_LIST_KEY = "estimated_fee_list_key"

		private const val SELECTED_FEE_ID_KEY = "selected_fee_id_key"

		operator fun invoke(
			estimatedFeeList: List<EstimatedFee>,
			selectedId: String,
		) = EstimateFeeSelector().apply {
			arguments = bundleOf(
				SELECTED_FEE_ID_KEY to selectedId,
				ESTIMATED_FEE_LIST_KEY to estimatedFeeList,
			)
		}
	}

	private val feeService by lazy {
		getKoinScope().get<FlowRouter>()
	}

	override fun onNavigateBack() {
		feeService.exit()
	}

	/**
	 * A parent that does not implement FeeSelectionListener makes this cast throw
	 * ClassCastException.
	 */
	private fun onFeeSelected(estimateFee: EstimatedFee) {
		(parentFragment as FeeSelectionListener).onFeeSelected(estimateFee)
	}

	@Suppress("UNCHECKED_CAST")
	private class SelectorSelectedIdArgument(private val key: String, private val defaultValue: String? = null) :
		(Fragment) -> String {
		override fun invoke(thisRef: Fragment): String {
			// Falls back to defaultValue when there are no arguments or the key is absent. With no
			// default, the final cast of null throws.
			val value = thisRef.arguments?.get(key) ?: defaultValue
			if (value != null && value !is String) {
				throw ClassCastException("Property $key has different class type")
			}
			return value as String
		}
	}

	@Suppress("UNCHECKED_CAST")
	private class SelectorFeeListArgument(private val key: String, private val defaultValue: List<EstimatedFee>? = null) :
		(Fragment) -> List<EstimatedFee> {
		override fun invoke(thisRef: Fragment): List<EstimatedFee> {
			val value = thisRef.arguments?.get(key) ?: defaultValue
			// Only the container type is checked; elements are cast unchecked, so a wrong element
			// type fails only where an element is read.
			if (value != null && value !is List<*>) {
				throw ClassCastException("Property $key has different class type")
			}
			return value as List<EstimatedFee>
		}
	}
}
