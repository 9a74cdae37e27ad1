package app.scope

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.weldano.ui.app.AppActivity
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.getScopeOrNull
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import app.flow.FlowRouter

fun declareFlowRouting(dsl: ScopeDSL) {
  dsl.scoped<Cicerone<FlowRouter>> { Cicerone.create(FlowRouter(get())) }
  // NavigatorHolder and FlowRouter both resolve through the one scoped Cicerone instance, so they share the same
  // FlowRouter.
  dsl.scoped<NavigatorHolder> { get<Cicerone<FlowRouter>>().getNavigatorHolder() }
  dsl.scoped<FlowRouter> { get<Cicerone<FlowRouter>>().router }
}

/** Declares the flow routing of a fragment scope, see [declareFlowRouting]. */
fun ScopeDSL.defineScopes() = declareFlowRouting(this)

/**
 * For a screen whose scope declares its own flow routing without a child container of its own: while the
 * fragment is resumed, the scope's [NavigatorHolder] navigates with the activity's navigator, so the
 * screens it opens replace the whole screen and back returns to it. The navigator is set once the
 * transaction that resumed the fragment has ended, as the navigator runs the commands kept meanwhile
 * through the same fragment manager.
 */
fun Fragment.navigateWithActivity(holder: NavigatorHolder) = lifecycle.addObserver(object : DefaultLifecycleObserver {
  override fun onResume(owner: LifecycleOwner) {
    android.os.Handler(android.os.Looper.getMainLooper()).post {
      if (owner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) holder.setNavigator((requireActivity() as AppActivity).getNavigatorHolder())
    }
  }

  override fun onPause(owner: LifecycleOwner) = holder.removeNavigator()
})

/**
 * Returns the scope with the given id, creating it if needed, and links it
 * to the parent activity scope when that one exists.
 */
fun Fragment.createOrGetScope(id: String): Scope {
  var activityScope: Scope?
  var scope = findScope(id)

  if (scope == null) {
    scope = createScope(id)
  }

  // The scope is linked on every call, even when it already existed. With no attached activity,
  // the scope stays unlinked.
  activityScope = activity?.getScopeOrNull()

  if (activityScope != null) {
    scope.linkTo(activityScope)
  }

  return scope
}

fun Fragment.findScope(id: String): Scope? = getKoin().getScopeOrNull(id)

fun Fragment.createScope(id: String): Scope =
  getKoin().createScope(id, this.getScopeName(), null)
