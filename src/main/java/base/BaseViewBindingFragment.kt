package base

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import app.base.Navigable
import app.scope.createOrGetScope
import app.ui.applyPaddingInsets
import app.ui.createAlertDialog
import app.ui.dpToPx
import fragmentbase.PresenterBaseFragment
import app.res.StringIds
import app.res.ViewIds
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import org.koin.core.scope.Scope

/**
 * Inflates VB in onCreateView and releases it in onDestroyView. When koinModule is set, it is
 * loaded in onCreate and unloaded in onRemoved.
 */
abstract class BaseViewBindingFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : PresenterBaseFragment(), Navigable, KoinScopeComponent {

    /** Провайдер Koin-модуля для этого фрагмента. Переопределите для поддержки Koin scoping. */
    open fun getKoinModule(): Module? = null

    /** Read once, so the module loaded in onCreate is the one unloaded in onRemoved. */
    @get:JvmName("loadedKoinModule")
    private val koinModule: Module? by lazy { getKoinModule() }

    private var _binding: VB? = null
    private val statusBarHeight: Int by lazy {
        val defaultHeight = resources.displayMetrics.dpToPx(24f)
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) resources.getDimensionPixelSize(resId) else defaultHeight
    }

    /**
     * Valid only between onCreateView and onDestroyView; it throws at any other time.
     */
    val binding: VB get() = _binding!!

    // KoinScopeComponent implementation
    override val scope: Scope by lazy { createOrGetScope(getUniqueId()) }

    private var dialog: AlertDialog? = null

    open fun showMessage(title: String, message: String) {
        if (dialog != null) {
            dialog = null
        }

        // When the fragment is not attached, the dialog stays null and nothing is shown.
        dialog = context?.createAlertDialog(ErrorDialogBuilder(title, message))
        dialog?.show()
    }

    private inner class ErrorDialogBuilder(
        private val title: String,
        private val message: String
    ): (AlertDialog.Builder) -> Unit {

        override fun invoke(builder: AlertDialog.Builder) {
            with(builder) {
                setTitle(title)
                setMessage(message)
                // Every dismissal clears the field, including dismissal by the OK button.
                setOnDismissListener(::onDismissed)
                setPositiveButton(android.R.string.ok, ::onPositiveClicked)
            }
        }

        private fun onDismissed(dialog: DialogInterface) {
            this@BaseViewBindingFragment.dialog = null
        }

        private fun onPositiveClicked(dialog: DialogInterface, which: Int) {
            // Dismissing triggers onDismissed, which clears the stored reference.
            this@BaseViewBindingFragment.dialog?.dismiss()
        }
    }

    // Выполняет действие с задержкой на главном потоке
    protected fun runDelayed(delayMillis: Long, action: () -> Unit) {
        // Posted on mainHandler, so onDestroyView cancels the action before the binding is
        // cleared.
        mainHandler.postDelayed({ action() }, delayMillis)
    }

    /**
     * Reverses onCreate: the module is unloaded first, then the scope is closed.
     */
    override fun onRemoved() {
        // Unload Koin module if provided
        koinModule?.let { unloadKoinModules(it) }

        // Close scope when fragment is removed
        closeScope()
    }

    /** Показывает короткое сообщение. Переопределите для кастомной реализации. */
    open fun showLoading() {
        Toast.makeText(
            /* context = */ requireContext(),
            /* text = */ StringIds.loadingMessage,
            /* duration = */ Toast.LENGTH_SHORT
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Load Koin module if provided
        koinModule?.let { loadKoinModules(it) }
        
        // The module is loaded before super.onCreate, so its definitions already exist while
        // super.onCreate runs.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending actions are dropped before the binding becomes null, so none of them touches a
        // destroyed view.
        mainHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null) // Cancel any pending tasks
        _binding = null
    }

    // Обработчики главного потока
    private val mainHandler = Handler(Looper.getMainLooper())
    private val handler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Настройка WindowInsets для статус-бара
        // Сначала ищем моковый статус-бар, иначе используем AppBar
        val mockStatusBar = binding.root.findViewById<View>(ViewIds.mockStatusBar)
        // When a mock status bar is present, it takes the top inset instead of the app bar, so
        // only one view is padded.
        if (mockStatusBar != null) {
            mockStatusBar.applyPaddingInsets(applyTop = true)
        } else {
            val appBar = binding.root.findViewById<View>(ViewIds.appBar)
            appBar?.applyPaddingInsets(applyTop = true)
        }

        // Обработчик кнопки отмены
        binding.root.findViewById<View>(ViewIds.cancelButton)?.setOnClickListener {
            // Any layout that contains a cancelButton gets back navigation without extra wiring.
            onCancelClick()
        }
    }

    // Обработчик нажатия на кнопку отмены - навигация назад
    private fun onCancelClick() {
        onNavigateBack()
    }
    
    // Абстрактный метод для навигации назад - должен быть реализован в наследниках
    abstract override fun onNavigateBack()
}
