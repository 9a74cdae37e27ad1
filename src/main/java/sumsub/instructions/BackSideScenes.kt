/*
 * Tells whether a scene name equals the back-side scan scene's value.
 */
package sumsub.instructions

import sumsub.instructions.InstructionsViewFactory.LocalizationKeys.SceneType

internal fun String.isScanBackSide(): Boolean {
    return this == SceneType.SCAN_BACKSIDE.getValue()
}
