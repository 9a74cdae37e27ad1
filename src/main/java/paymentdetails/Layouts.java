package paymentdetails;

import com.weldano.app.R;

/** Layout resources under the names the code uses. */
public final class Layouts {
    private Layouts() {
    }

    public static final int fragmentPaymentDetails = R.layout.fragment_payment_details;
}
