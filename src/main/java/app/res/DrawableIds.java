/*
 * Exposes the app's drawable resource ids as int constants under the names the code uses. Each
 * field holds an R.drawable id, not an image, so the drawable must still be loaded through the
 * resources.
 */
package app.res;

import com.weldano.app.R;

/** Drawable resources under the names the code uses. */
public final class DrawableIds {
    /**
     * The private constructor keeps the constants-only class from being created elsewhere.
     */
    private DrawableIds() {
    }

    /**
     * Field names can differ from the resource names: buttonBackground points to
     * R.drawable.button_background.
     */
    public static final int buttonBackground = R.drawable.button_background;
    public static final int card_icon = R.drawable.card_icon;
    public static final int card_placeholder_background = R.drawable.card_placeholder_background;
    /**
     * The currency icons follow one pattern: currencyXxx maps to R.drawable.currency_xxx.
     */
    public static final int currencyAlgo = R.drawable.currency_algo;
    public static final int currencyBat = R.drawable.currency_bat;
    public static final int currencyBtc = R.drawable.currency_btc;
    public static final int currencyDai = R.drawable.currency_dai;
    public static final int currencyDefault = R.drawable.currency_default;
    public static final int currencyEth = R.drawable.currency_eth;
    public static final int currencyEur = R.drawable.currency_eur;
    public static final int currencyIdr = R.drawable.currency_idr;
    public static final int currencyRub = R.drawable.currency_rub;
    public static final int currencyUsd = R.drawable.currency_usd;
    public static final int currencyUsdc = R.drawable.currency_usdc;
    public static final int currencyUsdt = R.drawable.currency_usdt;
    public static final int defaultBackButton = R.drawable.default_back_button;
    /**
     * ic_checked and ic_unchecked are separate resources.
     */
    public static final int ic_checked = R.drawable.ic_checked;
    public static final int ic_failed = R.drawable.ic_failed;
    public static final int ic_pending = R.drawable.ic_pending;
    /**
     * ic_status_failed and ic_failed are different drawables, as are ic_status_pending and
     * ic_pending.
     */
    public static final int ic_status_failed = R.drawable.ic_status_failed;
    public static final int ic_status_pending = R.drawable.ic_status_pending;
    public static final int ic_unchecked = R.drawable.ic_unchecked;
    public static final int labelButtonBackground = R.drawable.label_button_background;
    public static final int transaction_option_icon = R.drawable.transaction_option_icon;
    public static final int transaction_type_icon = R.drawable.transaction_type_icon;
    /**
     * transparentButtonBackground and labelButtonBackground are each their own resource, apart
     * from buttonBackground.
     */
    public static final int transparentButtonBackground = R.drawable.transparent_button_background;
}
