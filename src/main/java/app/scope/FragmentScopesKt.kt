package app.scope

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.getScopeOrNull
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import app.flow.FlowRouter
import p2.d_2
import p2.i_2

fun declareFlowRouting(dsl: ScopeDSL) {
  dsl.scoped<d_2<FlowRouter>> { d_2.b.a(FlowRouter(get())) }
  // i_2 and FlowRouter both resolve through the one scoped d_2 instance, so they share the same
  // FlowRouter.
  dsl.scoped<i_2> { get<d_2<FlowRouter>>().a() }
  dsl.scoped<FlowRouter> { get<d_2<FlowRouter>>().b() }
}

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
