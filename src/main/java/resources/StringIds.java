/*
 * Copies six R.string ids into static int fields that keep the resource names exactly, in a holder
 * whose private constructor stops instances being made from outside.
 */
package resources;

import com.weldano.app.R;

/** String resources under the names the code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int closeButton = R.string.closeButton;
    public static final int emailRejected = R.string.emailRejected;
    public static final int emailVerified = R.string.emailVerified;
    public static final int phoneRejected = R.string.phoneRejected;
    public static final int phoneVerified = R.string.phoneVerified;
    public static final int statusAction = R.string.statusAction;
}
