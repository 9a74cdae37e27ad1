/*
 * Each constant names a generated R.string id, so code reaches the strings through these fields;
 * three fields point at gc_-prefixed resources under unprefixed names.
 */
package gc;

import com.weldano.app.R;

/** String resources under the names the code uses. */
public final class StringIds {
    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private StringIds() {
    }

    public static final int checkCodeTitle = R.string.checkCodeTitle;
    public static final int emailDescription = R.string.emailDescription;
    public static final int emailError = R.string.emailError;
    /**
     * emailHint, networkError and phoneHint read gc_emailHint, gc_networkError and gc_phoneHint,
     * not resources with their own names.
     */
    public static final int emailHint = R.string.gc_emailHint;
    public static final int networkError = R.string.gc_networkError;
    public static final int phoneDescription = R.string.phoneDescription;
    public static final int phoneError = R.string.phoneError;
    public static final int phoneHint = R.string.gc_phoneHint;
    public static final int resendCode = R.string.resendCode;
    public static final int resendCountdown = R.string.resendCountdown;
    public static final int retryError = R.string.retryError;
}
