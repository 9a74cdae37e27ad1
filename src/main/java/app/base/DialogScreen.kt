package app.base

import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/**
 * DialogAwareNavigator shows this screen type as a DialogFragment instead of placing it in the
 * container.
 */
open class DialogScreen(
    key: String? = null,
    private val fragmentCreator: Creator<FragmentFactory, Fragment>
) : FragmentScreen {
    override val screenKey: String = key ?: fragmentCreator::class.java.name

    override fun createFragment(factory: FragmentFactory): Fragment = fragmentCreator.create(factory)
}
