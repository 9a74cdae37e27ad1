package app.di2

import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Router

import androidx.fragment.app.Fragment
import app.flow.FlowRouter
import navigation.NavigatorRouterHolder
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

fun Fragment.createModule(router: Router): Module = module {
    // The holder is built once per module, so both bindings below share it.
    val navigatorRouterHolder = NavigatorRouterHolder.create(FlowRouter(router))
    single { navigatorRouterHolder.flowRouter } bind FlowRouter::class
    single { navigatorRouterHolder.navigator } bind Navigator::class
}
