package app.resources;

import com.weldano.app.R;

/** Layout resources under the names the code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int empty_account = R.layout.fragment_empty_account;
}
