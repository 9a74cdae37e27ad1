package app.kyc

import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.LayoutToolbarBinding

/** The toolbar's menu button, which the IBAN screens hide. */
internal val LayoutToolbarBinding.menuButton: View
    get() = root.findViewById(R.id.toolbarMenuButton)
