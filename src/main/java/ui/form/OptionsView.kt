/*
 * Shows a form's field responses as a vertical stack of rows on a padded, tinted background. Each
 * update applies the transform to the held model, clears every child and adds one
 * FieldResponseView per response, with its label as title. Rows are rebuilt from scratch each
 * time.
 */
package ui.form

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.Px
import app.state.DefaultValues
import app.state.StateAttrs
import app.state.StateUpdater
import app.theme.resolveColor
import conversation.render.MessageViewFactory
import ui.ViewUtils

internal class OptionsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttrs: Int = 0,
  defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttrs, defStyleRes), StateUpdater<FormViewModel> {

  private var state: FormViewModel = FormViewModel()

  @Px
  private val padding: Int

  init {
    layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.WRAP_CONTENT
    )

    padding = context.resources.getDimensionPixelOffset(DefaultValues.formPadding)
    // The same offset also becomes each row's margin, so rows sit two paddings in from the
    // container edge.
    setPadding(padding, padding, padding, padding)
    clipChildren = true
    orientation = VERTICAL

    ViewUtils.applyBackground(
      view = this,
      color = MessageViewFactory.withAlpha(context.resolveColor(StateAttrs.formBackgroundColor), 0.35F)
    )

    // The identity transform sends the default, empty model through the rebuild path, so no rows
    // are added at first.
    update { this }
  }

  override fun update(transform: FormViewModel.() -> FormViewModel) {
    state = state.transform()
    removeAllViews()
    state.state.fieldResponses.forEach { fieldResponse ->
      val fieldView = FieldResponseView(context)
      fieldView.update {
        this.toBuilder()
          .updateFieldState { state ->
            state.copy(
                  title = fieldResponse.label,
                  response = fieldResponse.response,
                )
          }
          .build()
      }

      val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
        setMargins(padding, padding, padding, padding)
      }
      addView(fieldView, params)
    }
  }
}
