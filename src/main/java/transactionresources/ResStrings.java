/*
 * Gives the status strings of transactions Java names, each holding the int of the R.string entry
 * with the same name.
 */
package transactionresources;

import com.weldano.app.R;

/** String resources under the names the code uses. */
public final class ResStrings {
    private ResStrings() {
    }

    /**
     * The field holds a resource id, not the text; a Context must resolve it.
     */
    public static final int statusCancelled = R.string.statusCancelled;
    public static final int statusCompleted = R.string.statusCompleted;
    public static final int statusNeedVerify = R.string.statusNeedVerify;
    public static final int statusPending = R.string.statusPending;
}
