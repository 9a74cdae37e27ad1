/*
 * Gathers R.id view ids into static int fields of one holder class, so callers read ids from here
 * rather than from R directly. Each field holds the int of the R.id entry with the same name,
 * copied when the class loads. The class has no state and no public way to build an instance.
 */
package requisites;

import com.weldano.app.R;

/** View id resources under the names the code uses. */
public final class ViewIds {
    /**
     * The constructor is private, so no instance can be made outside the class and only the static
     * fields are used.
     */
    private ViewIds() {
    }

    /**
     * If a view id is renamed or removed from the resources, compilation fails on this line rather
     * than at the place that uses it.
     */
    public static final int appBar = R.id.appBar;
    public static final int barrier = R.id.barrier;
    public static final int collapsingToolbar = R.id.collapsingToolbar;
    public static final int contentLayout = R.id.contentLayout;
    public static final int coordinatorLayout = R.id.coordinatorLayout;
    public static final int detailsLayout = R.id.detailsLayout;
    public static final int emptyMessageView = R.id.emptyMessageView;
    public static final int endGuideline = R.id.endGuideline;
    public static final int firstSection = R.id.firstSection;
    public static final int fromToHeader = R.id.fromToHeader;
    public static final int headerLayout = R.id.headerLayout;
    public static final int hintBinding = R.id.hintBinding;
    public static final int iconView = R.id.iconView;
    public static final int placeholderLayout = R.id.placeholderLayout;
    public static final int scrollView = R.id.scrollView;
    public static final int sectionLayout = R.id.sectionLayout;
    public static final int startGuideline = R.id.startGuideline;
    public static final int subtitleView = R.id.subtitleView;
    public static final int summaryLayout = R.id.summaryLayout;
    public static final int titleView = R.id.titleView;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarBinding = R.id.toolbarBinding;
    public static final int toolbarTitle = R.id.toolbarTitle;
    /**
     * A view id that code reads through this class needs a matching field here; ids read straight
     * from R do not.
     */
    public static final int transactionList = R.id.transactionList;
    public static final int walletButtons = R.id.walletButtons;
}
