/*
 * Holds layout ids: two set from literals in the static block, one read from R.layout.
 */
package app.ids;

public final class LayoutIds {
    public static final int layoutRoot;
    public static final int layoutHeader;
    public static final int fragmentRequisites = com.weldano.app.R.layout.fragment_requisites;

    static {
        layoutRoot = 2130968919;
        layoutHeader = 2130969082;
    }
}
