/*
 * Gives the view ids of the SyroNex screens Java names that match the resource names. Each field
 * copies the int of the R.id entry with the same name, so a view is found through these fields and
 * the resource at once. Renaming a field changes only the Java name, not the id in the layouts.
 */
package syronex;

import com.weldano.app.R;

/** View id resources under the names the code uses. */
public final class SyroNexIds {
    /**
     * The class only holds constants, so the private constructor keeps it from being created.
     */
    private SyroNexIds() {
    }

    /**
     * The value is read from R when the class loads, so it always matches the id in the generated
     * resources.
     */
    public static final int amountInput = R.id.amountInput;
    public static final int barrier = R.id.barrier;
    public static final int containerLayout = R.id.containerLayout;
    public static final int contentLayout = R.id.contentLayout;
    public static final int detailsLayout = R.id.detailsLayout;
    public static final int divider = R.id.divider;
    public static final int dividerView = R.id.dividerView;
    public static final int endGuideline = R.id.endGuideline;
    public static final int firstDivider = R.id.firstDivider;
    public static final int fromInput = R.id.fromInput;
    public static final int headerIconView = R.id.headerIconView;
    public static final int headerLabelView = R.id.headerLabelView;
    public static final int headerTitleView = R.id.headerTitleView;
    public static final int hintView = R.id.hintView;
    public static final int iconView = R.id.iconView;
    public static final int inputField = R.id.inputField;
    public static final int labelView = R.id.labelView;
    public static final int secondDivider = R.id.secondDivider;
    public static final int startGuideline = R.id.startGuideline;
    public static final int subtitleView = R.id.subtitleView;
    public static final int titleView = R.id.titleView;
    public static final int toInput = R.id.toInput;
}
