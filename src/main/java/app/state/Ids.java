/*
 * Gives the layouts' view ids public names for findViewById and similar lookups. The private
 * constructor keeps the class a holder of constants only.
 */
package app.state;

import com.weldano.app.R;

/** View id resources under the names the code uses. */
public final class Ids {
    private Ids() {
    }

    public static final int actionButton = R.id.actionButton;
    public static final int bottomSheetActionText = R.id.bottomSheetActionText;
    public static final int bottomSheetContainer = R.id.bottomSheetContainer;
    public static final int bottomSheetMessageText = R.id.bottomSheetMessageText;
    public static final int btn_camera = R.id.btn_camera;
    public static final int btn_gallery = R.id.btn_gallery;
    public static final int fieldInput = R.id.fieldInput;
    /**
     * R.id.field_response is a view id, not the R.layout.field_response layout that
     * app.state.LayoutIds exposes. The two are distinct ints and cannot stand in for each other.
     */
    public static final int field_response = R.id.field_response;
    public static final int field_title = R.id.field_title;
    public static final int fieldsContainer = R.id.fieldsContainer;
    public static final int footer = R.id.footer;
    public static final int pageLabel = R.id.pageLabel;
    public static final int submitButton = R.id.submitButton;
}
