package gc;

import com.weldano.app.R;

/** Layout resources under the names the code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int checkCodeLayout = R.layout.check_code_layout;
}
