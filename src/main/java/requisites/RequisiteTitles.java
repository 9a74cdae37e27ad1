package requisites;

import com.weldano.app.R;

/** Titles of the account requisite rows, as string resources under the names the code uses. */
public final class RequisiteTitles {
    private RequisiteTitles() {
    }

    public static final int fullName = R.string.requisite_full_name;
    public static final int iban = R.string.iban;
    public static final int swift = R.string.swift;
    public static final int country = R.string.requisite_country;
    public static final int state = R.string.requisite_state;
    public static final int city = R.string.requisite_city;
    public static final int address = R.string.requisite_address;
    public static final int bankName = R.string.requisite_bank_name;
}
