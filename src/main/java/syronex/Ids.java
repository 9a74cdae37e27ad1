/*
 * Gathers R.id view ids into static int fields that keep the exact resource names. The class
 * cannot be instantiated from outside and holds no state. Each value is read from the app's R
 * class when this class first loads.
 */
package syronex;

import com.weldano.app.R;

/** View id resources under the names the code uses. */
public final class Ids {
    /**
     * The constructor is private, so the class serves only as a namespace for the constants.
     */
    private Ids() {
    }

    public static final int animationLoader = R.id.animationLoader;
    public static final int animationPrices = R.id.animationPrices;
    public static final int animationTitleEnRub = R.id.animationTitleEnRub;
    public static final int blockOverlayPrices = R.id.blockOverlayPrices;
    public static final int containerConverter0 = R.id.containerConverter0;
    public static final int containerConverter1 = R.id.containerConverter1;
    public static final int containerCurrenciesGroup = R.id.containerCurrenciesGroup;
    /**
     * delimeterPrices and delimeterTitleEnRub keep the spelling of their resource names, which a
     * lookup must match.
     */
    public static final int delimeterPrices = R.id.delimeterPrices;
    public static final int delimeterTitleEnRub = R.id.delimeterTitleEnRub;
    public static final int invoice = R.id.invoice;
    public static final int listCurrencies = R.id.listCurrencies;
    public static final int listFavorites = R.id.listFavorites;
    public static final int llInputs = R.id.llInputs;
    public static final int pagerWalletCard = R.id.pagerWalletCard;
    public static final int progress = R.id.progress;
    public static final int tabLayoutToolbar = R.id.tabLayoutToolbar;
    /**
     * Both this field and requisites.ViewIds.toolbar copy R.id.toolbar, so they hold the same int.
     */
    public static final int toolbar = R.id.toolbar;
    public static final int tvAvailableBalance = R.id.tvAvailableBalance;
    public static final int tvEmptyList = R.id.tvEmptyList;
    public static final int tvFee = R.id.tvFee;
    public static final int tvInputMax = R.id.tvInputMax;
    public static final int tvPrice = R.id.tvPrice;
    public static final int tvReceive = R.id.tvReceive;
    public static final int tvSell = R.id.tvSell;
    public static final int tvSentInEurTo = R.id.tvSentInEurTo;
    public static final int vHint = R.id.vHint;
    public static final int walletFragment = R.id.walletFragment;
    public static final int withdrawHeader = R.id.withdrawHeader;
    /**
     * This reads the app's own R.id.content, a different field from the platform's
     * android.R.id.content.
     */
    public static final int content = R.id.content;
    public static final int submitButton = R.id.submitButton;
}
