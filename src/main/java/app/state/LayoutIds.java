/*
 * Layout ids to pass to inflation calls. Here field_response is the layout, a different int from
 * the view id of the same name in Ids.
 */
package app.state;

import com.weldano.app.R;

/** Layout resources under the names the code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int bottomSheetLayout = R.layout.bottom_sheet_layout;
    public static final int carouselActionView = R.layout.carousel_action_view;
    public static final int field_response = R.layout.field_response;
    public static final int formView = R.layout.form_view;
    public static final int layout_attch_options = R.layout.layout_attch_options;
}
