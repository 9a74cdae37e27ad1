/*
 * Gives the view ids of the transactions screen Java names. Each field holds the int of the R.id
 * entry with the same name, so code can find its views through this class rather than through R.
 */
package transactions;

import com.weldano.app.R;

/** View id resources under the names the code uses. */
public final class Ids {
    /**
     * Only constants live here, so the class has no instances.
     */
    private Ids() {
    }

    /**
     * The int is read from R when the class loads, so a regenerated R is picked up without editing
     * this field.
     */
    public static final int appbar = R.id.appbar;
    public static final int buttons = R.id.buttons;
    public static final int collapsingToolbar = R.id.collapsingToolbar;
    public static final int content = R.id.content;
    public static final int groupError = R.id.groupError;
    public static final int groupLoading = R.id.groupLoading;
    public static final int groupTransactions = R.id.groupTransactions;
    /**
     * This field and the header layout in SyroNexLayouts are different resources: this is a view
     * id, that one a layout.
     */
    public static final int header = R.id.header;
    public static final int pendingTransactionsList = R.id.pendingTransactionsList;
    public static final int progressBar = R.id.progressBar;
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarContainer = R.id.toolbarContainer;
    public static final int tooltipContainer = R.id.tooltipContainer;
    public static final int transactionsList = R.id.transactionsList;
    public static final int tvError = R.id.tvError;
    public static final int tvNoTransactions = R.id.tvNoTransactions;
    public static final int vWalletHeader = R.id.vWalletHeader;
}
