/*
 * Gives a presenter fragment an inflated view binding, a Koin scope keyed by getUniqueId, an event
 * stream for observers and main-thread delayed actions. The lifecycle order matters: an optional
 * Koin module is loaded before super.onCreate, and the binding exists only from onCreateView until
 * onDestroyView. onDestroyView also drops pending delayed and debounced actions, so none of them
 * runs after the binding is cleared. Once the view is created, an optional top inset view gets a
 * top margin and an optional back button calls onNavigateBack.
 */
package app.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.res.ViewIds
import app.scope.createOrGetScope
import app.ui.applyMarginInsets
import app.ui.dpToPx
import fragmentbase.PresenterBaseFragment
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.core.scope.Scope

/**
 * Base Fragment with simple navigation options, a ViewBinding , and a KoinScope Component.
 */
abstract class BaseScopedFragment<Event : Any, VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : PresenterBaseFragment(), Navigable, ObservableSource<Event>, KoinScopeComponent {

    /**
     * As a PublishSubject, it delivers to each observer only the events emitted after that
     * observer subscribes.
     */
    private val eventSubject = PublishSubject.create<Event>()

    private var _binding: VB? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    private val delayHandler = Handler(Looper.getMainLooper())
    private var koinModule: Module? = null

    private val statusBarHeight by lazy {
        val fallback = resources.displayMetrics.dpToPx(24f)
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (id > 0) resources.getDimensionPixelSize(id) else fallback
    }

    /**
     * Built lazily from getUniqueId on first access and closed in onRemoved.
     */
    override val scope: Scope by lazy { createOrGetScope(getUniqueId()) }

    override fun onRemoved() {
        closeScope()
    }

    val binding: VB
        get() = _binding!!

    open fun getKoinModule() = koinModule

    override fun onCreate(savedInstanceState: Bundle?) {
        getKoinModule()?.let { loadKoinModules(it) }
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this._binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainHandler.removeCallbacksAndMessages(null)
        delayHandler.removeCallbacksAndMessages(null)
        _binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        _binding?.root?.run {
            findViewById<View>(ViewIds.topInsetView)?.let {
                it.applyMarginInsets(applyTop = true)
            }
            findViewById<View>(ViewIds.backButton)?.setOnClickListener {
                onNavigateBack()
            }
        }
    }

    protected fun emitEvent(event: Event) {
          eventSubject.onNext(event)
    }

    override fun subscribe(observer: Observer<in Event>) {
        eventSubject.subscribe(observer)
    }

    protected fun postDelayedAction(delay: Long, event: () -> Unit) {
        // Later calls do not cancel earlier ones; only onDestroyView drops the ones still pending.
        mainHandler.postDelayed({ event.invoke() }, delay)
    }

    protected fun postDebouncedAction(event: () -> Unit) {
        // Each call cancels the pending one, so only the last call in a burst runs, 50 ms after
        // it. For example, calls at 0, 30 and 60 ms run only the third action, at 110 ms.
        delayHandler.removeCallbacksAndMessages(null)
        delayHandler.postDelayed({ event.invoke() }, 50)
    }

    /**
     * Navigate back.
     */
    abstract override fun onNavigateBack()
}
