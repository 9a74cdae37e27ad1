/*
 * Builds a Koin module for one fragment in which a FlowRouter wraps the given parent Router inside
 * its own Cicerone, so the fragment gets a separate router and navigator holder.
 */
package app.di2

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router

import androidx.fragment.app.Fragment
import app.flow.FlowRouter
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

object FragmentModule {
    fun createModule(fragment: Fragment, router: Router): Module = module {
        // Each createModule call creates a new Cicerone, so commands sent through this module's
        // FlowRouter run on the navigator set on this module's own holder.
        val navigatorRouterHolder = Cicerone.create(FlowRouter(router))
        single { navigatorRouterHolder.router } bind FlowRouter::class
        single { navigatorRouterHolder.getNavigatorHolder() } bind NavigatorHolder::class
    }
}
