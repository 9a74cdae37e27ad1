/*
 * Exposes two styleable groups for custom views' XML attributes. Each int[] lists the attribute
 * ids of one view, and each Name_attr int is that attribute's index inside its group's array, as
 * Android generates them. A view passes the array to obtainStyledAttributes and reads values from
 * the returned TypedArray at these indices.
 */
package app.res;

import com.weldano.app.R;

/** Styleable resources under the names the code uses. */
public final class StyleableAttrs {
    private StyleableAttrs() {
    }

    /**
     * Shares the array object with R.styleable.ProgressButton, so a write to it would show in R as
     * well. Use it only with the ProgressButton_ indices.
     */
    public static final int[] ProgressButton = R.styleable.ProgressButton;
    public static final int ProgressButton_enabled = R.styleable.ProgressButton_enabled;
    public static final int ProgressButton_icon = R.styleable.ProgressButton_icon;
    public static final int ProgressButton_loading = R.styleable.ProgressButton_loading;
    public static final int ProgressButton_title = R.styleable.ProgressButton_title;
    public static final int[] VerifyPinView = R.styleable.VerifyPinView;
    public static final int VerifyPinView_clearErrorOnInput = R.styleable.VerifyPinView_clearErrorOnInput;
    public static final int VerifyPinView_errorColor = R.styleable.VerifyPinView_errorColor;
    public static final int VerifyPinView_highlightColor = R.styleable.VerifyPinView_highlightColor;
    public static final int VerifyPinView_itemCount = R.styleable.VerifyPinView_itemCount;
    public static final int VerifyPinView_itemHeight = R.styleable.VerifyPinView_itemHeight;
    public static final int VerifyPinView_itemRadius = R.styleable.VerifyPinView_itemRadius;
    public static final int VerifyPinView_itemSpacing = R.styleable.VerifyPinView_itemSpacing;
    public static final int VerifyPinView_itemWidth = R.styleable.VerifyPinView_itemWidth;
    public static final int VerifyPinView_lineColor = R.styleable.VerifyPinView_lineColor;
    public static final int VerifyPinView_lineWidth = R.styleable.VerifyPinView_lineWidth;
    public static final int VerifyPinView_masked = R.styleable.VerifyPinView_masked;
}
