/*
 * Each field maps a name to an R.string id, so callers use these fields instead of R directly.
 * Every field is a plain int, so the compiler cannot tell one string id from another: a field
 * given the wrong resource still builds. Renaming or removing a resource breaks the build here.
 */
package app.ids2;

import com.weldano.app.R;

/** String resources under the names the code uses. */
public final class PaymentTypeCodes {
    /**
     * The constructor is private and empty, so the class is never instantiated; it only holds the
     * static ids.
     */
    private PaymentTypeCodes() {
    }

    public static final int D = R.string.D;
    public static final int addressHint = R.string.addressHint;
    public static final int addressTitle = R.string.addressTitle;
    public static final int bankAccount = R.string.bankAccount;
    public static final int buyTitle = R.string.buyTitle;
    public static final int c = R.string.c;
    public static final int cancelledTitle = R.string.cancelledTitle;
    public static final int card = R.string.card;
    public static final int completedTitle = R.string.completedTitle;
    public static final int contactTitle = R.string.contactTitle;
    public static final int d = R.string.d;
    public static final int e = R.string.e;
    public static final int f = R.string.f;
    public static final int fiatDepositIbanTitle = R.string.fiatDepositIbanTitle;
    public static final int fiatDepositTitle = R.string.fiatDepositTitle;
    public static final int fiatDepositWalletTitle = R.string.fiatDepositWalletTitle;
    public static final int fiatItemTitle = R.string.fiatItemTitle;
    /**
     * fiatSellIbanTitle and fiatSellTitleIban are two different resources, as are
     * fiatSellTitleWallet and fiatSellWalletTitle. Only the word order tells them apart, so check
     * which one a screen needs before swapping them.
     */
    public static final int fiatSellIbanTitle = R.string.fiatSellIbanTitle;
    public static final int fiatSellItemExtra = R.string.fiatSellItemExtra;
    public static final int fiatSellTitleIban = R.string.fiatSellTitleIban;
    public static final int fiatSellTitleWallet = R.string.fiatSellTitleWallet;
    public static final int fiatSellWalletTitle = R.string.fiatSellWalletTitle;
    public static final int fiatWithdrawTitle = R.string.fiatWithdrawTitle;
    public static final int friendWallet = R.string.friendWallet;
    /**
     * Unlike most fields, iban does not share its resource's name: it points at ids2_iban, so
     * searching the resources for iban alone will not find it.
     */
    public static final int iban = R.string.ids2_iban;
    public static final int ibanChargeTitle = R.string.ibanChargeTitle;
    public static final int ibanRefundTitle = R.string.ibanRefundTitle;
    public static final int melbeRexTitle = R.string.melbeRexTitle;
    public static final int nameHint = R.string.nameHint;
    public static final int needVerifyTitle = R.string.needVerifyTitle;
    public static final int pendingTitle = R.string.pendingTitle;
    /**
     * This one is prefixed too: phoneHint holds ids2_phoneHint.
     */
    public static final int phoneHint = R.string.ids2_phoneHint;
    public static final int plainHint = R.string.plainHint;
    public static final int sellTitle = R.string.sellTitle;
    public static final int textHint = R.string.textHint;
    public static final int textTitle = R.string.textTitle;
    public static final int unknownTitle = R.string.unknownTitle;
    /**
     * The valreNor ids pair up the same way: valreNorIbanTitle against valreNorTitleIban, and
     * valreNorTitleWallet against valreNorWalletTitle.
     */
    public static final int valreNorIbanTitle = R.string.valreNorIbanTitle;
    public static final int valreNorItemExtra = R.string.valreNorItemExtra;
    public static final int valreNorTitleIban = R.string.valreNorTitleIban;
    public static final int valreNorTitleWallet = R.string.valreNorTitleWallet;
    public static final int valreNorWalletTitle = R.string.valreNorWalletTitle;
    public static final int wallet = R.string.wallet;
}
