/*
 * Base dialog fragment that inflates its layout through a view binding factory and owns a Koin
 * scope keyed by its unique id. Optional Koin modules are loaded in onCreate before the parent's
 * setup runs. The binding is set in onCreateView, and the dialog window resizes for the soft
 * keyboard once the activity is created.
 */
package app.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import app.res.ThemeRes
import app.scope.createOrGetScope
import fragmentbase.PresenterFragment
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.core.scope.Scope

abstract class BindingDialogFragment<VB : ViewBinding>(
  private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : PresenterFragment(), KoinScopeComponent {

  private var _binding: VB? = null
  /**
   * The scope is created or looked up by getUniqueId only on first access.
   */
  override val scope: Scope by lazy {
    createOrGetScope(getUniqueId())
  }

  @Suppress("UNCHECKED_CAST")
  val binding: VB get() = _binding as VB

  /**
   * Subclasses return their modules here. Null means nothing extra is loaded.
   */
  open fun getKoinModules(): List<Module>? = null

  override fun getTheme(): Int = ThemeRes.DIALOG

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // The safe calls skip this step when there is no dialog or window. Otherwise the window
    // resizes so the keyboard does not cover content.
    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Modules are loaded before super.onCreate, so their definitions are already registered while
    // the parent class creates itself.
    getKoinModules()?.let { loadKoinModules(it) }
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The binding is assigned before its root is returned, so binding is usable from this point
    // on.
    _binding = bindingInflater.invoke(inflater, container, false)

    return binding.root
  }
}
