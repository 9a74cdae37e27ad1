/*
 * Shows an update screen whose single button opens the store link read from Firebase Remote
 * Config, while back navigation exits the Cicerone router. The router and remote config come
 * lazily from the Koin scope, so each is resolved on first use rather than when the fragment is
 * built.
 */
package update

import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.view.View
import base.BaseViewBindingFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldano.core.databinding.FragmentUpdateAppBinding
import app.ui.applyPaddingInsets
import app.ui.getStoreUrl
import org.koin.android.ext.android.getKoinScope
import app.auth.AppRouter

class UpdateAppFragment : BaseViewBindingFragment<FragmentUpdateAppBinding>(FragmentUpdateAppBinding::inflate) {

    private val navigator by lazy { getKoinScope().get<Router>() }
    private val remoteConfig by lazy { getKoinScope().get<FirebaseRemoteConfig>() }

    companion object {
        fun newInstance(): UpdateAppFragment = UpdateAppFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.updateButton.setOnClickListener { navigateToStore(it) }
        binding.updateButton.applyPaddingInsets(applyBottom = true)
    }

    override fun onNavigateBack() = navigator.exit()

    private fun navigateToStore(view: View) {
        // replaceScreen swaps out this fragment instead of stacking the store screen on top of it.
        navigator.replaceScreen(AppRouter.openMarketLink(remoteConfig.getStoreUrl()))
    }
}
