/*
 * Gathers R.id view ids into static int fields of one holder class. Each field keeps the R.id
 * entry's exact name and holds its int, set once when the class first loads. No instance is made;
 * callers read the fields statically.
 */
package resources;

import com.weldano.app.R;

/** View id resources under the names the code uses. */
public final class ViewIds {
    /**
     * The constructor is private, so the class cannot be instantiated from outside and serves only
     * as a namespace for the constants.
     */
    private ViewIds() {
    }

    /**
     * The fields are listed in alphabetical order. A removed or renamed id resource breaks
     * compilation here rather than at the place that uses it.
     */
    public static final int actionButton = R.id.actionButton;
    public static final int arrowIcon = R.id.arrowIcon;
    public static final int button = R.id.button;
    public static final int container = R.id.container;
    public static final int dateText = R.id.dateText;
    public static final int firstMap = R.id.firstMap;
    public static final int firstView = R.id.firstView;
    public static final int fromContainer = R.id.fromContainer;
    public static final int fromText = R.id.fromText;
    public static final int headerText = R.id.headerText;
    public static final int headerTitleText = R.id.headerTitleText;
    public static final int ibanSwitcher = R.id.ibanSwitcher;
    public static final int icon = R.id.icon;
    public static final int labelText = R.id.labelText;
    public static final int message = R.id.message;
    public static final int paramsMap = R.id.paramsMap;
    public static final int primaryButton = R.id.primaryButton;
    public static final int secondImage = R.id.secondImage;
    public static final int secondMap = R.id.secondMap;
    public static final int secondView = R.id.secondView;
    public static final int statusText = R.id.statusText;
    public static final int switcher = R.id.switcher;
    public static final int thirdMap = R.id.thirdMap;
    public static final int title = R.id.title;
    public static final int titleText = R.id.titleText;
    public static final int toContainer = R.id.toContainer;
    public static final int toText = R.id.toText;
    /**
     * A new view id that code reads through this class needs its own field added here.
     */
    public static final int valueText = R.id.valueText;
}
