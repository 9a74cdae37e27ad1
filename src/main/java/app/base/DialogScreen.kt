/*
 * Cicerone screen whose key falls back to the factory's class name when no fragment name is given.
 * The navigator treats screens with the same key as one dialog.
 */
package app.base

import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

open class DialogScreen(
    fragmentName: String? = null,
    private val factory: Creator<FragmentFactory, Fragment>
) : FragmentScreen {
    override val screenKey: String = fragmentName ?: factory::class.java.name

    override fun createFragment(factory: FragmentFactory): Fragment = this.factory.create(factory)
}
