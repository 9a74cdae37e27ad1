package app.syronex;

import com.weldano.app.R;

/** Layout resources under the names the code uses. */
public final class Layouts {
    private Layouts() {
    }

    public static final int fragmentHeader = R.layout.fragment_header;
}
