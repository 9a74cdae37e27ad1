package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** [fragment]'s collectLatestSafely, for callers that name the fragment first. */
@JvmName("collectLatestSafelyIn")
fun <T> collectLatestSafely(fragment: Fragment, flow: Flow<T>, action: suspend (value: T) -> Unit) =
    fragment.collectLatestSafely(flow, action)

fun <T> Fragment.collectLatestSafely(
    flow: Flow<T>,
    action: suspend (value: T) -> Unit
) {
    // Collects only while the view, or the fragment before it has one, is at least STARTED and restarts on each start;
    // collectLatest cancels an unfinished action.
    // Ending with its view, a collection leaves none behind when the fragment makes its view again.
    val owner = if (view != null) viewLifecycleOwner else this
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collectLatest {
                action(it)
            }
        }
    }
}
