package app.auth

import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentFactory
import app.addcard.AddCardFragment
import app.addcard.AddCardWithWithdrawFragment
import app.addcard.TopUpCardFragment
import app.buylimits.BuyLimitsFragment
import app.card.list.CardListFragment
import app.card.list.CardOperation
import app.cardflow.PlaceholderFragment
import app.cardflow.TransactionDetailsFragment
import ui.citizenship.CountryOfCitizenshipFragment
import app.currencypicker.CurrencyPickerFragment
import app.currencypicker.SettingsFragment
import app.banner.CopiedBannerActivity
import app.base.DialogScreen
import app.countries.ChooseCountryFragment
import app.currency3.CurrencyExchangeFragment
import app.errors.NavigationCommand
import app.errors.SuccessFragment
import app.exchange.AuthStep
import app.exchange.CardInfo
import app.exchange.VerificationStatus
import app.exchange4.ConverterConfigFragment
import app.exchange4.ConverterContainerFragment
import app.exchange4.IbanResultFragment
import app.fingerprint.PasscodeFragment
import app.feedback.FeedbackDialog
import app.feedback.RateAppFragment
import app.feedback.RatingFeedbackFragment
import app.feedback.StartFeedbackFragment
import app.seltetra.KoinHostFragment
import app.kyc.IbanStartFragment
import app.limits.LimitsFragment
import app.limitsinfo.LimitsInfoFragment
import app.mainflow.MainFlowFragment
import app.mainflow.SelectedTab
import app.newsletter.SubscribeNewsletterFragment
import app.notifications.NotificationsFragment
import app.changepassword.PasswordChangeFragment
import app.change.ChangeContainerFragment
import app.pin.VerifyOtpFragment
import pending.PendingTransactionFragment
import app.portfolio.PortfolioFragment
import app.referral2.ReferralInactiveFragment
import emailverify.RegEmailFragment
import app.rewards.ChooseOldRewardsFragment
import app.signin.SignInWithEmailFragment
import app.skippable.SkippableStepFragment
import app.support.FeedbackFragment
import app.topup.TopUpTransactionFragment
import app.transactiondetail.TransactionDetailFragment
import app.wallet.chooseaddress.ChooseAddressFragment
import app.wallet.overview.WalletOverviewFragment
import app.wallet.tabs.OverviewTab
import app.verify2.VerifyDescriptorFragment
import app.redirect.RedirectFragment2
import app.contacts2.ContactShareReferralFragment
import app.phoneinput.FirstStepRegistrationFragment
import payments.IbanPaymentDetailsFragment
import com.weldano.app.R
import com.weldano.models.entity.Card
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.Currency
import com.weldano.models.entity.EditToken
import com.weldano.models.entity.EstimatedFee
import com.weldano.models.entity.PaymentType
import com.weldano.models.entity.ReferralMonth
import com.weldano.models.entity.Transaction
import com.weldano.models.entity.TransactionState
import com.weldano.models.entity.response.iban.IbanDetails
import com.weldano.models.entity.response.iban.PaymentDetails
import com.weldano.ui.auth.signup.reg.personal.info.RegPersonalInfoFragment
import com.weldano.ui.change.ChangeLaunchScreen
import com.weldano.ui.redirect.RedirectFragment
import com.weldano.ui.redirect.RedirectInfo
import com.weldano.ui.transaction.topup.TransactionInitialScreen
import com.weldano.ui.verify.VerifyLaunchScreen
import ui.transaction.type.TransactionTypeFragment
import ui.userblocked.UserIsBlockedFragment
import i6.AgreementFragment
import i6.AgreementOpenType
import i6.ZhAgreementFragment
import kyc.KycFragment
import logging.Logger2
import update.UpdateAppFragment
import verify.VerifyContainerFragment
import welcome.WelcomeFragment
import wallet.WalletAddressFragment
import wallet.WalletFragment
import referral2.ReferralFragment
import referral3.ReferralTransactionsFragment
import account.AccountFragment
import estimatefee.select.EstimateFeeSelector

/**
 * Each public open function returns a destination that only holds a lambda. No fragment or intent
 * is built when it is called. The arguments are captured and used later, when the lambda runs with
 * a FragmentFactory or a Context. FragmentScreen is used for full screens, DialogScreen for
 * dialogs, and ActivityScreen for system intents that need a Context to resolve resources or
 * the package name.
 */
@Suppress("TooManyFunctions")
object AppRouter {

    fun openRedirect(
        redirectInfo: RedirectInfo
    ): FragmentScreen =
        FragmentScreen(factory = { redirectFragment(redirectInfo, it) })

    private fun redirectFragment(
        redirectInfo: RedirectInfo,
        factory: FragmentFactory
    ) = RedirectFragment.newInstance(redirectInfo)

    fun openCurrency(
        currency: Currency
    ): FragmentScreen =
        FragmentScreen(factory = { currencyFragment(currency, it) })

    private fun currencyFragment(
        currency: Currency,
        factory: FragmentFactory
    ) = WalletFragment.newInstance(currency)

    fun openLimits(
    ): FragmentScreen =
        FragmentScreen(factory = { buyLimitsFragment(it) })

    private fun buyLimitsFragment(
        factory: FragmentFactory
    ) = BuyLimitsFragment.newInstance()

    fun openCryptoList(
    ): FragmentScreen =
        FragmentScreen(factory = { cryptoListFragment(it) })

    private fun cryptoListFragment(
        factory: FragmentFactory
    ) = CountryOfCitizenshipFragment.newInstance()

    fun openReferralMonth(
        referralMonth: ReferralMonth
    ): FragmentScreen =
        FragmentScreen(factory = { referralMonthFragment(referralMonth, it) })

    private fun referralMonthFragment(
        referralMonth: ReferralMonth,
        factory: FragmentFactory
    ) = ReferralTransactionsFragment.newInstance(referralMonth)

    fun openWallet(
        wallet: String
    ): FragmentScreen =
        FragmentScreen(factory = { walletAddressFragment(wallet, it) })

    private fun walletAddressFragment(
        wallet: String,
        factory: FragmentFactory
    ) = CopiedBannerActivity.newInstance(wallet)

    fun openStatus(
    ): DialogScreen =
        DialogScreen(factory = { statusFragment(it) })

    private fun statusFragment(
        factory: FragmentFactory
    ) = FeedbackDialog.newInstance()

    fun openAppSettings(
    ): ActivityScreen =
        ActivityScreen(factory = { appSettingsIntent(it) })

    /**
     * ACTION_APPLICATION_DETAILS_SETTINGS needs a "package:<name>" URI to choose which app's
     * details page opens. Uri.fromParts builds it from this context's package name, with no
     * fragment part.
     */
    private fun appSettingsIntent(
        context: Context
    ) =
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        )

    fun openShareLink(
        shareLink: String
    ): FragmentScreen =
        FragmentScreen(factory = { shareLinkFragment(shareLink, it) })

    private fun shareLinkFragment(
        shareLink: String,
        factory: FragmentFactory
    ) = ContactShareReferralFragment.newInstance(shareLink)

    fun openWalletSelector(
        wallet: String
    ): DialogScreen =
        DialogScreen(factory = { walletSelectionFragment(wallet, it) })

    private fun walletSelectionFragment(
        wallet: String,
        factory: FragmentFactory
    ) = WalletAddressFragment.newInstance(wallet)

    fun openHelp(
    ): ActivityScreen =
        ActivityScreen(factory = { helpIntent(it) })

    /**
     * Uri.parse does not validate the resource text. Whatever help_url holds is passed through as
     * the VIEW target.
     */
    private fun helpIntent(
        context: Context
    ) = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(context.getString(R.string.help_url)) }

    fun openAgreements(
    ): ActivityScreen =
        ActivityScreen(factory = { agreementsIntent(it) })

    private fun agreementsIntent(
        context: Context
    ) = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(context.getString(R.string.agreements_url)) }

    /**
     * All six values are forwarded by position to RegEmailFragment.newInstance. isUS and isReg are
     * both Boolean?, so reordering either list still compiles and swaps their meaning. The null
     * defaults reach the fragment as null, not as false.
     */
    fun openSignUp(
        editToken: EditToken? = null,
        isUS: Boolean? = null,
        isReg: Boolean? = null,
        nextPass: Boolean = false,
        userPhone: String? = null,
        needEmail: Boolean = false
    ): FragmentScreen =
        FragmentScreen(
            factory = {
                signUpFragment(
                    editToken,
                    isUS,
                    isReg,
                    nextPass,
                    userPhone,
                    needEmail,
                    it
                )
            }
        )

    private fun signUpFragment(
        token: EditToken?,
        isUS: Boolean?,
        isReg: Boolean?,
        nextPass: Boolean,
        userPhone: String?,
        needEmail: Boolean,
        factory: FragmentFactory
    ) = RegEmailFragment.newInstance(token, isUS, isReg, nextPass, userPhone, needEmail)

    fun openCurrencySettings(
        currency: Currency
    ): FragmentScreen =
        FragmentScreen(factory = { currencySettingsFragment(currency, it) })

    private fun currencySettingsFragment(
        currency: Currency,
        factory: FragmentFactory
    ) = CurrencyExchangeFragment.newInstance(currency)

    fun openServiceInfo(
    ): FragmentScreen =
        FragmentScreen(factory = { serviceInfoFragment(it) })

    private fun serviceInfoFragment(
        factory: FragmentFactory
    ) = PasscodeFragment.newInstance()

    fun openRedirectInfo(
        redirectInfo: RedirectInfo
    ): FragmentScreen =
        FragmentScreen(factory = { redirectInfoFragment(redirectInfo, it) })

    private fun redirectInfoFragment(
        redirectInfo: RedirectInfo,
        factory: FragmentFactory
    ) = RedirectFragment2.newInstance(redirectInfo)

    fun openRewards(
    ): FragmentScreen =
        FragmentScreen(factory = { rewardsFragment(it) })

    private fun rewardsFragment(
        factory: FragmentFactory
    ) = PortfolioFragment.newInstance()

    fun openValreNor(
        fiat: Currency.Fiat
    ): FragmentScreen =
        FragmentScreen(factory = { valreNorIbanFragment(fiat, it) })

    /**
     * Same payment type as fiatRecipientFragment, but placed on the Source side. Both restrict the
     * source list with SourceFilter.Iban.
     */
    private fun valreNorIbanFragment(
        fiat: Currency.Fiat,
        factory: FragmentFactory
    ) = ConverterConfigFragment.newPaymentInstance(PaymentType.IbanValreNorExt(fiat), ConverterConfigFragment.ConverterSide.Source, ConverterConfigFragment.SourceFilter.Iban)

    fun openCryptoInfo(
        crypto: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(factory = { cryptoCurrencyFragment(crypto, it) })

    private fun cryptoCurrencyFragment(
        crypto: Currency.Crypto,
        factory: FragmentFactory
    ) = AddCardWithWithdrawFragment.newInstance(crypto)

    fun openOnboarding(
    ): FragmentScreen =
        FragmentScreen(factory = { onboardingFragment(it) })

    private fun onboardingFragment(
        factory: FragmentFactory
    ) = ReferralFragment.newInstance()

    fun openDocuments(
    ): FragmentScreen =
        FragmentScreen(factory = { documentsFragment(it) })

    private fun documentsFragment(
        factory: FragmentFactory
    ) = ReferralInactiveFragment.newInstance()

    fun openCardOperation(
        cardOperation: CardOperation
    ): FragmentScreen =
        FragmentScreen(factory = { cardOperationFragment(cardOperation, it) })

    private fun cardOperationFragment(
        cardOperation: CardOperation,
        factory: FragmentFactory
    ) = CardListFragment.newInstance(cardOperation)

    fun openVerify(
        verifyType: String = "",
        sourceScreen: OverviewTab? = null
    ): FragmentScreen =
        FragmentScreen(factory = { verifyFragment(verifyType, sourceScreen, it) })

    private fun verifyFragment(
        verifyType: String,
        sourceScreen: OverviewTab?,
        factory: FragmentFactory
    ) = FirstStepRegistrationFragment.newInstance(verifyType, sourceScreen)

    /**
     * This dialog and openBuySelector are the only ones here built with an explicit fragmentName.
     * The others use DialogScreen's default.
     */
    fun openSellSelector(
        crypto: Currency.Crypto
    ): DialogScreen =
        DialogScreen(fragmentName = "SellSelector", factory = { sellSelectorFragment(crypto, it) })

    private fun sellSelectorFragment(
        crypto: Currency.Crypto,
        factory: FragmentFactory
    ) = ChooseOldRewardsFragment.newInstance(crypto)

    fun openReferralLink(
    ): ActivityScreen =
        ActivityScreen(factory = { referralIntent(it) })

    private fun referralIntent(
        context: Context
    ) = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(context.getString(R.string.referral_url)) }

    fun openIbanDetails(
        details: IbanDetails
    ): FragmentScreen =
        FragmentScreen(factory = { ibanDetailsFragment(details, it) })

    private fun ibanDetailsFragment(
        details: IbanDetails,
        factory: FragmentFactory
    ) = IbanResultFragment.newInstance(details)

    fun openFeedback(
    ): FragmentScreen =
        FragmentScreen(factory = { feedbackFragment(it) })

    private fun feedbackFragment(
        factory: FragmentFactory
    ) = FeedbackFragment.newInstance()

    fun openStart(
    ): FragmentScreen =
        FragmentScreen(factory = { startFragment(it) })

    private fun startFragment(
        factory: FragmentFactory
    ) = PasswordChangeFragment.newInstance()

    fun openWalletSource(
        crypto: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(factory = { walletSourceFragment(crypto, it) })

    /**
     * Wallet on the Source side with no source filter; compare cryptoTopUpFragment, which puts the
     * same Wallet type on the Recipient side with SourceFilter.TopUp.
     */
    private fun walletSourceFragment(
        crypto: Currency.Crypto,
        factory: FragmentFactory
    ) = ConverterConfigFragment.newPaymentInstance(PaymentType.Wallet(crypto), ConverterConfigFragment.ConverterSide.Source)

    fun openTips(
    ): FragmentScreen =
        FragmentScreen(factory = { tipsFragment(it) })

    private fun tipsFragment(
        factory: FragmentFactory
    ) = SignInWithEmailFragment.newInstance()

    /**
     * The public order is card then currency, while cryptoSellFragment takes currency first. The
     * types differ, so a swap will not compile silently.
     */
    fun openCryptoSell(
        card: Card,
        currency: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(factory = { cryptoSellFragment(currency, card, it) })

    private fun cryptoSellFragment(
        currency: Currency.Crypto,
        card: Card,
        factory: FragmentFactory
    ) = ConverterContainerFragment.newInstance(
        ConverterType.Sell(PaymentType.Wallet(currency), PaymentType.Card(card.id.orEmpty(), card.number))
    )

    fun openLimitsInfo(
    ): FragmentScreen =
        FragmentScreen(factory = { limitsInfoFragment(it) })

    private fun limitsInfoFragment(
        factory: FragmentFactory
    ) = LimitsInfoFragment.newInstance()

    fun openCryptoDetails(
        crypto: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(factory = { cryptoInfoFragment(crypto, it) })

    private fun cryptoInfoFragment(
        crypto: Currency.Crypto,
        factory: FragmentFactory
    ) = ChooseAddressFragment.newInstance(crypto)

    fun openSecurity(
    ): FragmentScreen =
        FragmentScreen(factory = { securityFragment(it) })

    private fun securityFragment(
        factory: FragmentFactory
    ) = StartFeedbackFragment.newInstance()

    fun openFiatSell(
        fiat: Currency.Fiat
    ): FragmentScreen =
        FragmentScreen(factory = { fiatSellIbanFragment(fiat, it) })

    /**
     * Fiat sell puts the IBAN sell type on the Recipient side and passes no source filter, unlike
     * the two IBAN buy entries.
     */
    private fun fiatSellIbanFragment(
        fiat: Currency.Fiat,
        factory: FragmentFactory
    ) = ConverterConfigFragment.newPaymentInstance(PaymentType.IbanFiatSellExt(fiat), ConverterConfigFragment.ConverterSide.Recipient)

    fun openFaq(
    ): FragmentScreen =
        FragmentScreen(factory = { faqFragment(it) })

    private fun faqFragment(
        factory: FragmentFactory
    ) = TransactionTypeFragment.newInstance()

    fun openConverter(
        converterType: ConverterType,
        isSource: Boolean
    ): FragmentScreen =
        FragmentScreen(factory = { converterFragment(converterType, isSource, it) })

    /**
     * isSource true maps to ConverterSide.Source and false to ConverterSide.Recipient. There is no
     * third option.
     */
    private fun converterFragment(
        converterType: ConverterType,
        isSource: Boolean,
        factory: FragmentFactory
    ) = ConverterConfigFragment.newInstance(converterType, if (isSource) ConverterConfigFragment.ConverterSide.Source else ConverterConfigFragment.ConverterSide.Recipient)

    fun openCardList(
    ): DialogScreen =
        DialogScreen(factory = { cardListFragment(it) })

    private fun cardListFragment(
        factory: FragmentFactory
    ) = PlaceholderFragment.newInstance()

    fun openPhoneShare(
        phones: List<String>,
        link: String
    ): ActivityScreen =
        ActivityScreen(factory = { smsPhonesIntent(phones, link, it) })

    /**
     * The string handed to smsto: joins the numbers in reverse list order. For ["111", "222",
     * "333"] it becomes "333;222;111". An empty list gives an empty string, and dropLast on an
     * empty string returns an empty string rather than throwing, so the intent still opens with no
     * recipient.
     */
    private fun smsPhonesIntent(
        phones: List<String>,
        link: String,
        context: Context
    ): Intent {
        // phones are joined from last to first, each followed by ';', then the trailing ';' is dropped
        var phoneFormat = ""
        if (phones.isNotEmpty()) {
            val listIterator = phones.listIterator(phones.size)
            while (listIterator.hasPrevious()) phoneFormat += listIterator.previous() + ";"
        }
        phoneFormat = phoneFormat.dropLast(1)

        // The log line includes the joined phone numbers as well as the count.
        Logger2.log("Phones size = " + phones.size + ", phoneFormat = " + phoneFormat)
        // ACTION_SENDTO with an smsto: URI is matched only by messaging apps. The "sms_body" extra
        // prefills the message text.
        return Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneFormat")).apply {
            putExtra(
                "sms_body",
                (String.format(context.resources.getString(R.string.transactions_share_referral_text), link))
            )
        }
    }

    fun openNewsFeed(
    ): FragmentScreen =
        FragmentScreen(factory = { newsFeedFragment(it) })

    private fun newsFeedFragment(
        factory: FragmentFactory
    ) = UpdateAppFragment.newInstance()

    fun openCodes(
        showCodes: Boolean
    ): FragmentScreen =
        FragmentScreen(factory = { codesFragment(showCodes, it) })

    private fun codesFragment(
        showCodes: Boolean,
        factory: FragmentFactory
    ) = ChooseCountryFragment.newInstance(showCodes)

    /**
     * isFraud defaults to false, so only callers that pass it explicitly mark the flow as fraud.
     */
    fun openKycFlow(
        isFromReg: Boolean,
        kycState: VerificationStatus,
        isFraud: Boolean = false
    ): FragmentScreen =
        FragmentScreen(factory = { kycFlowFragment(isFromReg, kycState, isFraud, it) })

    private fun kycFlowFragment(
        isFromReg: Boolean,
        kycState: VerificationStatus,
        isFraud: Boolean,
        factory: FragmentFactory
    ) = KycFragment.newInstance(isFromReg, kycState, isFraud)

    fun openTransactionLog(
    ): FragmentScreen =
        FragmentScreen(factory = { transactionLogFragment(it) })

    private fun transactionLogFragment(
        factory: FragmentFactory
    ) = WalletOverviewFragment.newInstance()

    /**
     * Here title comes before link, but shareLinkChooser takes link before title. Both are
     * Strings, so swapping them in either signature still compiles and exchanges chooser title and
     * link.
     */
    fun openTextShare(
        title: String,
        link: String
    ): ActivityScreen =
        ActivityScreen(factory = { shareLinkChooser(link, title, it) })

    /**
     * Builds a plain-text send intent wrapped in the system chooser. The title labels the chooser
     * sheet, and the wrapping makes the app picker appear every time instead of going straight to
     * a default app.
     */
    private fun shareLinkChooser(
        link: String,
        title: String,
        context: Context
    ): Intent {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        // This uses the same format resource as the SMS share, so both paths send the same text
        // around the link.
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(context.resources.getString(R.string.transactions_share_referral_text), link))
        return Intent.createChooser(sendIntent, title)
    }

    fun openSettings(
    ): FragmentScreen =
        FragmentScreen(factory = { settingsFragment(it) })

    private fun settingsFragment(
        factory: FragmentFactory
    ) = WelcomeFragment.newInstance()

    fun openFeeSelector(
        estimatedFeeList: List<EstimatedFee>,
        selectedId: String
    ): FragmentScreen =
        FragmentScreen(factory = { feeSelectorFragment(estimatedFeeList, selectedId, it) })

    private fun feeSelectorFragment(
        estimatedFeeList: List<EstimatedFee>,
        selectedId: String,
        factory: FragmentFactory
    ) = EstimateFeeSelector.newInstance(estimatedFeeList, selectedId)

    fun openPaymentDetails(
        details: PaymentDetails
    ): FragmentScreen =
        FragmentScreen(factory = { paymentDetailsFragment(details, it) })

    private fun paymentDetailsFragment(
        details: PaymentDetails,
        factory: FragmentFactory
    ) = IbanPaymentDetailsFragment.newInstance(details)

    fun openKycStart(
    ): FragmentScreen =
        FragmentScreen(factory = { kycStartFragment(it) })

    private fun kycStartFragment(
        factory: FragmentFactory
    ) = ZhAgreementFragment.newInstance()

    /**
     * isNewTransaction defaults to false.
     */
    fun openTransaction(
        transaction: Transaction,
        isNewTransaction: Boolean = false
    ): FragmentScreen =
        FragmentScreen(factory = { transactionFragment(transaction, isNewTransaction, it) })

    private fun transactionFragment(
        transaction: Transaction,
        isNewTransaction: Boolean,
        factory: FragmentFactory
    ) = TransactionDetailFragment.newInstance(transaction, isNewTransaction)

    fun openTransactionDetails(
        transaction: Transaction
    ): DialogScreen =
        DialogScreen(factory = { transactionDetailsFragment(transaction, it) })

    private fun transactionDetailsFragment(
        transaction: Transaction,
        factory: FragmentFactory
    ) = TransactionDetailsFragment.newInstance(transaction)

    /**
     * Same parameter-order trap as openTextShare: title first here, message first in
     * shareMessageChooser.
     */
    fun openMessageShare(
        title: String,
        message: String
    ): ActivityScreen =
        ActivityScreen(factory = { shareMessageChooser(message, title, it) })

    private fun shareMessageChooser(
        message: String,
        title: String,
        context: Context
    ): Intent {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        // The message is sent as given. Unlike the link share, it is not passed through the share
        // text resource.
        sendIntent.putExtra(Intent.EXTRA_TEXT, message)
        return Intent.createChooser(sendIntent, title)
    }

    fun openRating(
        rating: Int
    ): FragmentScreen =
        FragmentScreen(factory = { ratingFragment(rating, it) })

    private fun ratingFragment(
        rating: Int,
        factory: FragmentFactory
    ) = RatingFeedbackFragment.newInstance(rating)

    fun openCardInfo(
        cardInfo: CardInfo
    ): FragmentScreen =
        FragmentScreen(factory = { cardInfoFragment(cardInfo, it) })

    /**
     * Uses ZhAgreementFragment.forCard, not newInstance as in kycStartFragment, so the card data
     * reaches the fragment.
     */
    private fun cardInfoFragment(
        cardInfo: CardInfo,
        factory: FragmentFactory
    ) = ZhAgreementFragment.forCard(cardInfo)

    fun openPromo(
    ): FragmentScreen =
        FragmentScreen(factory = { promoFragment(it) })

    private fun promoFragment(
        factory: FragmentFactory
    ) = SubscribeNewsletterFragment.newInstance()

    fun openFiatCrypto(
        fiat: Currency.Fiat,
        crypto: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(factory = { fiatCryptoFragment(fiat, crypto, it) })

    private fun fiatCryptoFragment(
        fiat: Currency.Fiat,
        crypto: Currency.Crypto,
        factory: FragmentFactory
    ) = ConverterContainerFragment.newInstance(
        ConverterType.ValreNor(PaymentType.FiatWallet(fiat), PaymentType.Wallet(crypto))
    )

    /**
     * info defaults to null and is forwarded as is to AgreementFragment.newInstance.
     */
    fun openKycState(
        type: AgreementOpenType,
        info: CardInfo? = null
    ): DialogScreen =
        DialogScreen(factory = { kycStateFragment(type, info, it) })

    private fun kycStateFragment(
        type: AgreementOpenType,
        info: CardInfo?,
        factory: FragmentFactory
    ) = AgreementFragment.newInstance(type, info)

    fun openPhoneEntry(
        needPhone: Boolean
    ): FragmentScreen =
        FragmentScreen(factory = { phoneEntryFragment(needPhone, it) })

    private fun phoneEntryFragment(
        needPhone: Boolean,
        factory: FragmentFactory
    ) = IbanStartFragment.newInstance(needPhone)

    fun openPaymentHistory(
    ): FragmentScreen =
        FragmentScreen(factory = { paymentHistoryFragment(it) })

    private fun paymentHistoryFragment(
        factory: FragmentFactory
    ) = VerifyOtpFragment.newInstance()

    /**
     * image is forwarded by name to SuccessFragment.create. Null is the default when no image
     * is given.
     */
    fun openSubtitled(
        subTitle: String,
        nextCommand: NavigationCommand,
        image: Int? = null
    ): FragmentScreen =
        FragmentScreen(factory = { subtitledFragment(subTitle, nextCommand, image, it) })

    private fun subtitledFragment(
        subTitle: String,
        nextCommand: NavigationCommand,
        image: Int?,
        factory: FragmentFactory
    ) = SuccessFragment.create(subTitle, nextCommand, image = image)

    fun openOptionalSkip(
        canSkip: Boolean
    ): FragmentScreen =
        FragmentScreen(factory = { optionalSkipFragment(canSkip, it) })

    private fun optionalSkipFragment(
        canSkip: Boolean,
        factory: FragmentFactory
    ) = SkippableStepFragment.newInstance(canSkip)

    fun openCryptoWallet(
        crypto: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(factory = { cryptoWalletFragment(crypto, it) })

    private fun cryptoWalletFragment(
        crypto: Currency.Crypto,
        factory: FragmentFactory
    ) = TopUpCardFragment.newInstance(crypto)

    fun openTransactionState(
        transactionState: TransactionState
    ): FragmentScreen =
        FragmentScreen(factory = { transactionStateFragment(transactionState, it) })

    private fun transactionStateFragment(
        state: TransactionState,
        factory: FragmentFactory
    ) = PendingTransactionFragment.newInstance(state)

    fun openBlock(
        blockType: UserIsBlockedFragment.BlockType
    ): FragmentScreen =
        FragmentScreen(factory = { blockFragment(blockType, it) })

    private fun blockFragment(
        blockType: UserIsBlockedFragment.BlockType,
        factory: FragmentFactory
    ) = UserIsBlockedFragment.newInstance(blockType)

    fun openCryptoOptions(
        currency: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(factory = { cryptoOptionsFragment(currency, it) })

    /**
     * The second argument is fixed to true for every caller of openCryptoOptions.
     */
    private fun cryptoOptionsFragment(
        currency: Currency.Crypto,
        factory: FragmentFactory
    ) = LimitsFragment.newInstance(currency, true)

    fun openBuySelector(
        screen: TransactionInitialScreen
    ): DialogScreen =
        DialogScreen(fragmentName = "BuySelector", factory = { buySelectorFragment(screen, it) })

    private fun buySelectorFragment(
        screen: TransactionInitialScreen,
        factory: FragmentFactory
    ) = TopUpTransactionFragment.newInstance(screen)

    /**
     * With no argument the main flow opens on PortfolioTab.
     */
    fun openTab(
        selectedTab: SelectedTab = SelectedTab.PortfolioTab
    ): FragmentScreen =
        FragmentScreen(factory = { tabFragment(selectedTab, it) })

    private fun tabFragment(
        selectedTab: SelectedTab,
        factory: FragmentFactory
    ) = MainFlowFragment.create(selectedTab)

    fun openFiatRecipient(
        fiat: Currency.Fiat
    ): FragmentScreen =
        FragmentScreen(factory = { fiatRecipientFragment(fiat, it) })

    /**
     * Same IBAN buy type as valreNorIbanFragment, but placed on the Recipient side.
     */
    private fun fiatRecipientFragment(
        fiat: Currency.Fiat,
        factory: FragmentFactory
    ) = ConverterConfigFragment.newPaymentInstance(PaymentType.IbanValreNorExt(fiat), ConverterConfigFragment.ConverterSide.Recipient, ConverterConfigFragment.SourceFilter.Iban)

    fun openCryptoTopUp(
        crypto: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(factory = { cryptoTopUpFragment(crypto, it) })

    /**
     * Crypto top-up places the wallet on the Recipient side and limits the source list with
     * SourceFilter.TopUp.
     */
    private fun cryptoTopUpFragment(
        crypto: Currency.Crypto,
        factory: FragmentFactory
    ) = ConverterConfigFragment.newPaymentInstance(PaymentType.Wallet(crypto), ConverterConfigFragment.ConverterSide.Recipient, ConverterConfigFragment.SourceFilter.TopUp)

    fun openUrl(
        url: String
    ): ActivityScreen =
        ActivityScreen(factory = { viewLinkIntent(url, it) })

    /**
     * The URL is taken as given. Uri.parse does not check it, and whatever app resolves the scheme
     * handles it.
     */
    private fun viewLinkIntent(
        url: String,
        context: Context
    ) = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }

    fun openQrFriend(
        crypto: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(factory = { qrFriendFragment(crypto, it) })

    /**
     * Both sides carry the same crypto, a friend wallet as the first argument and the own wallet
     * as the second.
     */
    private fun qrFriendFragment(
        crypto: Currency.Crypto,
        factory: FragmentFactory
    ) = ConverterContainerFragment.newInstance(
        ConverterType.QR(PaymentType.FriendWallet(crypto), PaymentType.Wallet(crypto))
    )

    /**
     * The default is a market: scheme URI, which only store apps resolve. Callers may pass any URL
     * instead, and it is opened with ACTION_VIEW without checks.
     */
    fun openMarketLink(
        url: String = "market://details?id=com.example.app"
    ): ActivityScreen =
        ActivityScreen(factory = { viewWebIntent(url, it) })

    private fun viewWebIntent(url: String,
                              context: Context) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    fun openCardBuy(card: Card, crypto: Currency.Crypto): FragmentScreen =
        FragmentScreen(factory = { cardBuyFragment(card, crypto, it) })

    /**
     * Mirror of cryptoSellFragment with the sides reversed: the card pays and the wallet receives.
     * A null card id again becomes an empty id.
     */
    private fun cardBuyFragment(card: Card, crypto: Currency.Crypto, factory: FragmentFactory) =
        ConverterContainerFragment.newInstance(
            ConverterType.Buy(
                PaymentType.Card(card.id.orEmpty(), card.number), PaymentType.Wallet(crypto)
            )
        )

    /**
     * A null walletAddress and null amount are forwarded unchanged into PaymentType.FriendWallet.
     * Both default to null, so a bare call builds a withdraw with only the currency set.
     */
    fun openWithdraw(
        crypto: Currency.Crypto,
        walletAddress: String? = null,
        amount: Double? = null
    ): FragmentScreen =
        FragmentScreen(factory = { walletWithdrawFragment(crypto, walletAddress, amount, it) })

    private fun walletWithdrawFragment(
        crypto: Currency.Crypto,
        walletAddress: String?,
        amount: Double?,
        factory: FragmentFactory
    ) = ConverterContainerFragment.newInstance(
        ConverterType.Withdraw(PaymentType.Wallet(crypto), PaymentType.FriendWallet(crypto, walletAddress, amount))
    )

    fun openPersonalInfo(
        editToken: EditToken,
        step: AuthStep
    ): FragmentScreen =
        FragmentScreen(factory = { personalInfoFragment(editToken, step, it) })

    private fun personalInfoFragment(
        token: EditToken,
        step: AuthStep,
        factory: FragmentFactory
    ) = RegPersonalInfoFragment.newInstance(token, step)

    fun openCardOffer2(): FragmentScreen =
        FragmentScreen(factory = { cardOfferFragment(it) })

    private fun cardOfferFragment(factory: FragmentFactory) = AddCardFragment.newInstance()


    fun openNotifications(): FragmentScreen =
        FragmentScreen(factory = { notificationsFragment(it) })

    private fun notificationsFragment(factory: FragmentFactory) = NotificationsFragment.newInstance()


    fun openTransactions(): FragmentScreen =
        FragmentScreen(factory = { transactionsFragment(it) })

    private fun transactionsFragment(factory: FragmentFactory) = RateAppFragment.newInstance()


    fun openVerifyLaunch(launchScreen: VerifyLaunchScreen): FragmentScreen =
        FragmentScreen(factory = { verifyLaunchFragment(launchScreen, it) })

    private fun verifyLaunchFragment(
        screen: VerifyLaunchScreen,
        factory: FragmentFactory
    ) = VerifyContainerFragment.newInstance(screen)

    fun openChange(changeLaunchScreen: ChangeLaunchScreen): FragmentScreen =
        FragmentScreen(factory = { changeFragment(changeLaunchScreen, it) })

    private fun changeFragment(
        screen: ChangeLaunchScreen,
        factory: FragmentFactory
    ) = ChangeContainerFragment.newInstance(screen)
    fun openRateScreen(): FragmentScreen =
        FragmentScreen(factory = { rateFragment(it) })

    private fun rateFragment(factory: FragmentFactory) = AccountFragment.newInstance()


    fun openTransactionStatus(transactionState: TransactionState): FragmentScreen =
        FragmentScreen(factory = { transactionStatusFragment(transactionState, it) })

    /**
     * Built through VerifyOtpFragment.forState. The same class is opened without state by
     * openPaymentHistory.
     */
    private fun transactionStatusFragment(
        state: TransactionState,
        factory: FragmentFactory
    ) = VerifyOtpFragment.forState(state)

    fun openStateDetails(transactionState: TransactionState): FragmentScreen =
        FragmentScreen(factory = { stateDetailsFragment(transactionState, it) })

    private fun stateDetailsFragment(
        state: TransactionState,
        factory: FragmentFactory
    ) = VerifyDescriptorFragment.newInstance(state)

    fun openSupportHistory(): FragmentScreen =
        FragmentScreen(factory = { supportHistoryFragment(it) })

    private fun supportHistoryFragment(factory: FragmentFactory) = CurrencyPickerFragment.newInstance()
    fun openLanding(): FragmentScreen =
        FragmentScreen(factory = { landingFragment(it) })

    private fun landingFragment(factory: FragmentFactory) = SettingsFragment.newInstance()

    fun openPaymentSetup(): DialogScreen =
        DialogScreen(factory = { paymentSetupFragment(it) })

    private fun paymentSetupFragment(factory: FragmentFactory) = KoinHostFragment.newInstance()

}
