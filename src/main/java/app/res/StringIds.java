/*
 * Maps each string resource the app's code reads to a public constant of the same name, copied
 * from the generated R.string class of the com.weldano.app package. Callers pass these ints to
 * Context.getString or getText. The class only holds constants, and a private constructor keeps it
 * from being created.
 */
package app.res;

import com.weldano.app.R;

/** String resources under the names the code uses. */
public final class StringIds {
    /**
     * Private and empty, so the class serves only as a holder of static constants.
     */
    private StringIds() {
    }

    /**
     * BIC and IBAN are separate entries from swift and iban below. R names are case-sensitive, so
     * IBAN and iban are two different resources, and swapping one for the other changes the text
     * shown.
     */
    public static final int BIC = R.string.BIC;
    public static final int IBAN = R.string.IBAN;
    public static final int amount_with_currency = R.string.amount_with_currency;
    public static final int bankAddress = R.string.bankAddress;
    public static final int bankCountry = R.string.bankCountry;
    public static final int card_title = R.string.card_title;
    public static final int card_title_first_empty = R.string.card_title_first_empty;
    public static final int card_title_first_value = R.string.card_title_first_value;
    public static final int defaultTitle = R.string.defaultTitle;
    public static final int emailHint = R.string.emailHint;
    public static final int emailInputHint = R.string.emailInputHint;
    public static final int emailSubtitle = R.string.emailSubtitle;
    public static final int fee = R.string.fee;
    public static final int fiat_exchange_title_detail = R.string.fiat_exchange_title_detail;
    public static final int iban = R.string.iban;
    public static final int invalidEmail = R.string.invalidEmail;
    public static final int issue_label = R.string.issue_label;
    /**
     * The limit_ and transaction_ groups each point at their own entry. Adding a constant needs
     * the matching string in the app's resources; otherwise R has no such field and this class
     * fails to compile.
     */
    public static final int limit_buy = R.string.limit_buy;
    public static final int limit_max_amount = R.string.limit_max_amount;
    public static final int limit_min_amount = R.string.limit_min_amount;
    public static final int limit_sell = R.string.limit_sell;
    public static final int limit_used = R.string.limit_used;
    public static final int limit_withdraw = R.string.limit_withdraw;
    public static final int loadingMessage = R.string.loadingMessage;
    public static final int networkError = R.string.networkError;
    public static final int phoneHint = R.string.phoneHint;
    public static final int phoneSubtitle = R.string.phoneSubtitle;
    public static final int recipientAddress = R.string.recipientAddress;
    public static final int recipientCountry = R.string.recipientCountry;
    public static final int recipientName = R.string.recipientName;
    public static final int sendButton = R.string.sendButton;
    public static final int stringId = R.string.stringId;
    public static final int swift = R.string.swift;
    /**
     * This is a different constant from title in app.sdk.StringIds, which reads R.string.sdk_title
     * instead.
     */
    public static final int title = R.string.title;
    public static final int today = R.string.today;
    public static final int total = R.string.total;
    public static final int transaction_buy = R.string.transaction_buy;
    public static final int transaction_deposit = R.string.transaction_deposit;
    public static final int transaction_issue = R.string.transaction_issue;
    public static final int transaction_option_title = R.string.transaction_option_title;
    public static final int transaction_referral = R.string.transaction_referral;
    public static final int transaction_sell = R.string.transaction_sell;
    public static final int transaction_type_title = R.string.transaction_type_title;
    public static final int transaction_withdraw = R.string.transaction_withdraw;
    public static final int transferAmount = R.string.transferAmount;
    public static final int yesterday = R.string.yesterday;
}
