/*
 * Builds the views of an instructions screen for one step and scene, with all of their text drawn
 * from localized strings. Every label goes through resolveText, which passes three keys to txt2:
 * one with the document type, one without it, and one under "defaults". Each builder returns null
 * when its text resolves to empty. getViews keeps only the non-null views, in a fixed order. Image
 * names are themselves localized strings, and the drawables are loaded through the style manager's
 * image provider when one is set.
 */
package sumsub.instructions

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.view.Gravity
import android.view.View
import com.sumsub.sns.core.widget.SNSH1TextView
import com.sumsub.sns.core.widget.SNSSubtitle2TextView
import com.sumsub.sns.core.widget.ListItemView
import com.sumsub.sns.core.widget.ItemState
import com.sumsub.sns.core.widget.setItemState
import mc.Dimens
import mc.StyleManager
import app.sns.util.spannedHtml
import app.sns.util.txt2
import sumsub.instructions.InstructionsViewFactory.LocalizationKeys.LabelKey

/**
 * The step, scene and idDocType values become parts of every key that composeKey builds.
 */
internal class InstructionsViewFactory(
    private val context: Context,
    private val step: String,
    private val scene: String,
    private val idDocType: String?
) {

    /**
     * Gives null when the do header is empty, so getViews leaves it out. Otherwise it gives a list
     * item in the APPROVED state that shows the do text and the do image.
     */
    private fun buildApprovedView(): View? {
        return resolveText(LabelKey.doHeader)
            .takeIf { it.isNotEmpty() }
            ?.let {
                ListItemView(context).apply {
                    title = it.toString().spannedHtml(context)
                    subtitle = resolveText(LabelKey.doText).toString().spannedHtml(context)
                    iconStart = resolveDoImage()

                    setItemState(ItemState.APPROVED)
                }
            }
    }

    /**
     * Mirrors buildApprovedView with the dont labels and the REJECTED state.
     */
    private fun buildRejectedView(): View? {
        return resolveText(LabelKey.dontHeader)
            .takeIf { it.isNotEmpty() }
            ?.let {
                ListItemView(context).apply {
                    title = it.toString().spannedHtml(context)
                    subtitle = resolveText(LabelKey.dontText).toString().spannedHtml(context)
                    iconStart = resolveDontImage()

                    setItemState(ItemState.REJECTED)
                }
            }
    }

    // Looks up the document-specific text first, then the scene text, then the defaults.
    private fun resolveText(label: LabelKey): CharSequence {
        // When idDocType is null, orEmpty turns it into "", so the first key is the same as the
        // second. For example, step "identity", scene "scan_frontSide" and type "PASSPORT" give
        // "sns_step_identity_scan_frontSide_instructions_title::PASSPORT" as the first key.
        return context.txt2(
            composeKey(step, scene, label, idDocType.orEmpty()),
            composeKey(step, scene, label, ""),
            composeKey("defaults", scene, label, "")
        )
    }

    // The general header is shown only when there are no do/don't headers.
    private fun buildHeaderView(): View? {
        // If header is "Info" and doHeader is "Do this", title becomes null, and the later let is
        // skipped.
        return resolveText(LabelKey.header)
            .let { txt ->
                val title = if (txt.isEmpty() ||
                    resolveText(LabelKey.doHeader).isNotEmpty() ||
                    resolveText(LabelKey.dontHeader).isNotEmpty()
                ) null
                else {
                    txt
                }
                title
            }
            ?.let {
                ListItemView(context).apply {
                    title = it.toString().spannedHtml(context)
                    subtitle = resolveText(LabelKey.text).toString().spannedHtml(context)
                    // This item gets no item state, unlike the do and don't items.
                    iconStart = resolveImage()
                }
            }
    }

    private fun buildSubtitleView(): View? {
        return resolveText(LabelKey.subtitle)
            .takeIf { it.isNotEmpty() }
            ?.let {
                SNSSubtitle2TextView(context).apply {
                    gravity = Gravity.CENTER
                    text = it.toString().spannedHtml(context)
                    // Only the subtitle gets bottom padding. The title view above it has none.
                    val padding = context.resources.getDimensionPixelSize(Dimens.contentPadding)
                    setPadding(padding, 0, padding, padding)
                }
            }
    }

    private fun buildTitleView(): View? {
        return resolveText(LabelKey.title)
            .takeIf { it.isNotEmpty() }
            ?.let {
                SNSH1TextView(context).apply {
                    gravity = Gravity.CENTER
                    text = it.toString().spannedHtml(context)
                    val padding = context.resources.getDimensionPixelSize(Dimens.contentPadding)
                    setPadding(padding, 0, padding, 0)
                }
            }
    }

    private fun resolveDoImage(): Drawable? {
        // Gives null if no image provider is configured.
        return StyleManager.params.imageProvider?.loadDrawableByName(
            context,
            resolveText(LabelKey.doImage).toString()
        )
    }

    private fun resolveDontImage(): Drawable? {
        return StyleManager.params.imageProvider?.loadDrawableByName(
            context,
            resolveText(LabelKey.dontImage).toString()
        )
    }

    private fun resolveImage(): Drawable? {
        return StyleManager.params.imageProvider?.loadDrawableByName(
            context,
            resolveText(LabelKey.image).toString()
        )
    }

    /**
     * Goes through the same fallback as the other labels and is rendered as HTML.
     */
    fun getActionContinueText(): Spanned {
        return resolveText(LabelKey.action_continue).toString().spannedHtml(context)
    }

    /**
     * The views come out as title, subtitle, header, do, then don't, and empty parts drop out. The
     * header and the do/don't items are never in the list together.
     */
    fun getViews(): List<View> {
        return listOfNotNull(
            buildTitleView(),
            buildSubtitleView(),
            buildHeaderView(),
            buildApprovedView(),
            buildRejectedView()
        )
    }

    /**
     * Is true exactly when buildTitleView would produce a view.
     */
    fun hasTitle(): Boolean {
        return resolveText(LabelKey.title).isNotEmpty()
    }

    companion object LocalizationKeys {

        enum class SceneType(private val sceneName: String) {
            FACESCAN("facescan"),
            VIDEOSELFIE("videoSelfie"),
            PHOTOSELFIE("photoSelfie"),
            SCAN_FRONTSIDE("scan_frontSide"),
            SCAN_BACKSIDE("scan_backSide"),
            DATA("data");

            fun getValue(): String = sceneName
        }

        /**
         * The constant names go straight into keys through label.name, so renaming one changes the
         * string that is looked up.
         */
        enum class LabelKey {
            title, subtitle, header, text, doHeader, doText, dontHeader, dontText, action_continue, image, doImage, dontImage
        }

        private fun composeKey(step: String, scene: String, label: LabelKey, documentType: String): String {
            // For example, step "a", scene "data" and label text give
            // "sns_step_a_data_instructions_text". The "::type" suffix is added only for a
            // non-empty document type.
            return "sns_step_$step" + "_${scene}_instructions_${label.name}" +
                    (if (documentType.isNotEmpty()) "::$documentType" else "")
        }

        /**
         * Holds the values needed to build a factory, plus flags. cancelOnBackPressed defaults to
         * false.
         */
        data class Instructions(
            val available: Boolean, val step: String, val scene: String, val idDocType: String?, val cancelOnBackPressed: Boolean = false
        )
    }
}
