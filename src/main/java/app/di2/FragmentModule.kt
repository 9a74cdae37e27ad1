package app.di2

import androidx.fragment.app.Fragment
import app.flow.FlowRouter
import navigation.Navigator
import navigation.NavigatorRouterHolder
import navigation.Router
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

fun Fragment.createModule(router: Router): Module = module {
    // The holder is built once per module, so both bindings below share it.
    val navigatorRouterHolder = NavigatorRouterHolder.create(FlowRouter(router))
    single { navigatorRouterHolder.flowRouter } bind FlowRouter::class
    single { navigatorRouterHolder.navigator } bind Navigator::class
}
