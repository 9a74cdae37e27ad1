package app.syronex;

import com.weldano.app.R;

/** Dimension resources under the names the code uses. */
public final class SyroNexDimens {
    private SyroNexDimens() {
    }

    public static final int endSectionMargin = R.dimen.endSectionMargin;
}
