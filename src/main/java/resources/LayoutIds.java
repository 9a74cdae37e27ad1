/*
 * Copies eight R.layout ids into static int fields of a holder that cannot be instantiated from
 * outside.
 */
package resources;

import com.weldano.app.R;

/** Layout resources under the names the code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    /**
     * Field names do not follow one form. errorScreen camel-cases error_screen, while
     * item_transaction_footer keeps the snake-case name, so look a name up here rather than assume
     * either form.
     */
    public static final int errorScreen = R.layout.error_screen;
    public static final int item_transaction_footer = R.layout.item_transaction_footer;
    public static final int item_transaction_iban_info = R.layout.item_transaction_iban_info;
    public static final int item_transaction_params = R.layout.item_transaction_params;
    public static final int item_transaction_status_info = R.layout.item_transaction_status_info;
    public static final int statusFragment = R.layout.status_fragment;
    public static final int view_action_button = R.layout.view_action_button;
    public static final int view_header_from_to = R.layout.view_header_from_to;
}
