package syronex;

import com.weldano.app.R;

/** Layout resources under the names the code uses. */
public final class SyroNexLayouts {
    private SyroNexLayouts() {
    }

    public static final int converterInputs = R.layout.layout_converter_inputs_syro_nex;
    public static final int header = R.layout.view_header_syro_nex;
    public static final int item = R.layout.item_iban_withdrawal;
}
