/*
 * Base sheet that inflates its layout through a given view binding factory and builds an
 * AppCompatDialog in the sheet theme. The binding is created in onCreateView, and subclasses read
 * it through binding after that.
 */
package app.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding
import app.res.ThemeRes
import fragmentbase.PresenterSheet

abstract class BaseBindingDialog<VB : ViewBinding>(
  private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : PresenterSheet() {

  /**
   * Stays null until onCreateView runs, so binding must not be read before then.
   */
  private var _binding: VB? = null

  @Suppress("UNCHECKED_CAST")
  val binding: VB get() = _binding as VB

  override fun getTheme(): Int = ThemeRes.SHEET

  /**
   * theme here resolves through getTheme, so the dialog uses ThemeRes.SHEET.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = AppCompatDialog(requireContext(), theme)
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment attaches the returned root view itself.
    _binding = bindingInflater(inflater, container, false)
    return binding.root
  }
}
