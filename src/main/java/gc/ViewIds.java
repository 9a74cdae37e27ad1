/*
 * Each constant names a generated R.id view id under the same name, for finding views in inflated
 * layouts.
 */
package gc;

import com.weldano.app.R;

/** View id resources under the names the code uses. */
public final class ViewIds {
    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private ViewIds() {
    }

    public static final int codeInputLayout = R.id.codeInputLayout;
    public static final int descriptionText = R.id.descriptionText;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int hintText = R.id.hintText;
    public static final int pinField = R.id.pinField;
    public static final int resendButton = R.id.resendButton;
    public static final int titleText = R.id.titleText;
}
