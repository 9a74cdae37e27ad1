/*
 * Shows the result of a contact verification carried by a RequestCodeResponse. newInstance stores
 * the response in the fragment arguments, and onViewCreated reads it back, maps it through
 * VerificationStatus and fills in the icon, title and button. A rejected result shows the button
 * so the user closes the host themselves, while a verified result closes the host after one
 * second. Both paths end in closeHost.
 */
package app.status

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import com.sumsub.sns.core.data.source.applicant.remote.RequestCodeResponse
import com.sumsub.sns.core.widget.SNSPrimaryButton
import com.sumsub.sns.core.widget.ItemState
import com.sumsub.sns.core.widget.setItemState
import com.sumsub.sns.presentation.screen.SNSAppActivity
import resources.DrawableRes2
import resources.LayoutIds
import resources.StringIds
import resources.ViewIds
import java.util.concurrent.TimeUnit
import base.BaseFragment
import verification.VerificationStatus

internal class StatusFragment : BaseFragment<StatusViewModel>() {

	override fun getLayoutId(): Int = LayoutIds.statusFragment
	override val viewModel by createViewModelLazy(StatusViewModel::class, { viewModelStore })

	/**
	 * Each access looks the view up again from the current root, so these return null before the
	 * view exists and after it is destroyed.
	 */
	private val iconView: ImageView? get() = view?.findViewById(ViewIds.icon)
	private val titleView: TextView? get() = view?.findViewById(ViewIds.title)
	private val actionButton: SNSPrimaryButton? get() = view?.findViewById(ViewIds.primaryButton)

	/**
	 * Y0 is called only when the host activity is an SNSAppActivity; under any other host, clicks
	 * and the delayed close do nothing.
	 */
	private fun closeHost() {
		(activity as? SNSAppActivity)?.Y0()
	}

	private fun onActionClick() {
		closeHost()
	}

	private fun onDelayedClose() {
		closeHost()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Without the argument the screen keeps its layout defaults and the button gets no
		// listener.
		val response = requireArguments().getParcelable<RequestCodeResponse>(ARG_STATUS) ?: return

		// Hidden by default; only the REJECTED branch shows it.
		actionButton?.isGone = true
		actionButton?.text = getLocalizedText(StringIds.statusAction)
		actionButton?.setOnClickListener { onActionClick() }

		when (VerificationStatus.from(response.d())) {
			VerificationStatus.REJECTED -> {
				iconView?.setItemState(ItemState.REJECTED)
				// Contact types other than phone or email leave the title empty.
				titleView?.text = when (response.c()) {
					ContactType.PHONE.value -> getLocalizedText(StringIds.phoneRejected)
					ContactType.EMAIL.value -> getLocalizedText(StringIds.emailRejected)
					else -> ""
				}
				iconView?.setImageResource(DrawableRes2.rejectedIcon)
				actionButton?.isVisible = true
			}

			VerificationStatus.VERIFIED -> {
				iconView?.setItemState(ItemState.APPROVED)
				titleView?.text = when (response.c()) {
					ContactType.PHONE.value -> getLocalizedText(StringIds.phoneVerified)
					ContactType.EMAIL.value -> getLocalizedText(StringIds.emailVerified)
					else -> ""
				}
				iconView?.setImageResource(DrawableRes2.verifiedIcon)
				// Close the host screen shortly after a successful verification
				view.postDelayed(::onDelayedClose, TimeUnit.SECONDS.toMillis(1L))
			}

			else -> Unit
		}
	}

	companion object {

		private const val ARG_STATUS = "status"

		/**
		 * The response travels in the arguments bundle, so a recreated fragment can still read it.
		 */
		fun newInstance(requestCodeResponse: RequestCodeResponse): Fragment = StatusFragment().apply {
			arguments = Bundle().apply {
				putParcelable(ARG_STATUS, requestCodeResponse)
			}
		}
	}
}
