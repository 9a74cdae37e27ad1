/*
 * Holds three int id constants, each set once in the static initializer.
 */
package app.ids;

public final class DimenIds {
    public static final int dimenMargin;
    public static final int dimenPadding;
    public static final int dimenGap;

    static {
        dimenMargin = 2131165952;
        dimenPadding = 2131165985;
        dimenGap = 2131165986;
    }
}
