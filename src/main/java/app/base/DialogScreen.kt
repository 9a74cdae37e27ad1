package app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/**
 * DialogAwareNavigator shows this screen type as a DialogFragment instead of placing it in the
 * container.
 */
open class DialogScreen(
    key: String? = null,
    fragmentCreator: q2.e_2<FragmentFactory, Fragment>
) : q2.f_2(key, fragmentCreator)
