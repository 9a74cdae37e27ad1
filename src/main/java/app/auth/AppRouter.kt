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
import app.limits.LimitsPagerFragment as BuyLimitsFragment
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
import converter.ConfigConverterFragment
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
import app.container2.ContainerFragment
import app.mainflow.MainFlowFragment
import app.mainflow.SelectedTab
import app.newsletter.SubscribeNewsletterFragment
import app.changepassword.PasswordChangeFragment
import app.change.ChangeContainerFragment
import app.pin.VerifyOtpFragment
import pending.PendingTransactionFragment
import app.portfolio.PortfolioFragment
import app.referral2.ReferralInactiveFragment
import emailverify.RegEmailFragment
import app.confirm.CurrencyWithdrawFragment
import app.signin.SignInWithEmailFragment
import app.kyc4.KycFragment as KycStepFragment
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
import referral.screen.ReferralTransactionsFragment as ReferralMonthFragment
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
        FragmentScreen(fragmentCreator = { redirectFragment(redirectInfo, it) })

    private fun redirectFragment(
        redirectInfo: RedirectInfo,
        factory: FragmentFactory
    ) = RedirectFragment.newInstance(redirectInfo)

    fun openCurrency(
        currency: Currency
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { currencyFragment(currency, it) })

    private fun currencyFragment(
        currency: Currency,
        factory: FragmentFactory
    ) = WalletFragment.newInstance(currency)

    fun openLimits(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { buyLimitsFragment(it) })

    private fun buyLimitsFragment(
        factory: FragmentFactory
    ) = BuyLimitsFragment.newInstance()

    fun openCryptoList(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { cryptoListFragment(it) })

    private fun cryptoListFragment(
        factory: FragmentFactory
    ) = CountryOfCitizenshipFragment.create()

    fun openReferralMonth(
        referralMonth: ReferralMonth
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { referralMonthFragment(referralMonth, it) })

    private fun referralMonthFragment(
        referralMonth: ReferralMonth,
        factory: FragmentFactory
    ) = ReferralMonthFragment.newInstance(referralMonth)

    fun openWallet(
        wallet: String
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { walletAddressFragment(wallet, it) })

    private fun walletAddressFragment(
        wallet: String,
        factory: FragmentFactory
    ) = CopiedBannerActivity.newInstance(wallet)

    fun openStatus(
    ): DialogScreen =
        DialogScreen(factory = { statusFragment(it) })

    private fun statusFragment(
        factory: FragmentFactory
    ) = FeedbackDialog.create()

    fun openAppSettings(
    ): ActivityScreen =
        ActivityScreen(intentCreator = { appSettingsIntent(it) })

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
        FragmentScreen(fragmentCreator = { shareLinkFragment(shareLink, it) })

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
        ActivityScreen(intentCreator = { helpIntent(it) })

    /**
     * Uri.parse does not validate the resource text. Whatever help_url holds is passed through as
     * the VIEW target.
     */
    private fun helpIntent(
        context: Context
    ) = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(context.getString(R.string.help_url)) }

    fun openAgreements(
    ): ActivityScreen =
        ActivityScreen(intentCreator = { agreementsIntent(it) })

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
            fragmentCreator = {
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
        FragmentScreen(fragmentCreator = { currencySettingsFragment(currency, it) })

    private fun currencySettingsFragment(
        currency: Currency,
        factory: FragmentFactory
    ) = CurrencyExchangeFragment.newInstance(currency)

    fun openServiceInfo(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { serviceInfoFragment(it) })

    private fun serviceInfoFragment(
        factory: FragmentFactory
    ) = PasscodeFragment.newInstance()

    fun openRedirectInfo(
        redirectInfo: RedirectInfo
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { redirectInfoFragment(redirectInfo, it) })

    private fun redirectInfoFragment(
        redirectInfo: RedirectInfo,
        factory: FragmentFactory
    ) = RedirectFragment2.newInstance(redirectInfo)

    fun openRewards(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { rewardsFragment(it) })

    private fun rewardsFragment(
        factory: FragmentFactory
    ) = PortfolioFragment.newInstance()

    fun openValreNor(
        fiat: Currency.Fiat
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { valreNorIbanFragment(fiat, it) })

    /**
     * Same payment type as fiatRecipientFragment, but placed on the Source side. Both restrict the
     * source list with SourceFilter.Iban.
     */
    private fun valreNorIbanFragment(
        fiat: Currency.Fiat,
        factory: FragmentFactory
    ) = ConfigConverterFragment.newInstanceForPayment(PaymentType.IbanValreNorExt(fiat), ConfigConverterFragment.ConverterSide.Source, ConfigConverterFragment.SourceFilter.Iban)

    fun openCryptoInfo(
        crypto: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { cryptoCurrencyFragment(crypto, it) })

    private fun cryptoCurrencyFragment(
        crypto: Currency.Crypto,
        factory: FragmentFactory
    ) = AddCardWithWithdrawFragment.newInstance(crypto)

    fun openOnboarding(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { onboardingFragment(it) })

    private fun onboardingFragment(
        factory: FragmentFactory
    ) = ReferralFragment.createFragment()

    fun openDocuments(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { documentsFragment(it) })

    private fun documentsFragment(
        factory: FragmentFactory
    ) = ReferralInactiveFragment.createFragment()

    fun openCardOperation(
        cardOperation: CardOperation
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { cardOperationFragment(cardOperation, it) })

    private fun cardOperationFragment(
        cardOperation: CardOperation,
        factory: FragmentFactory
    ) = CardListFragment.newInstance(cardOperation)

    fun openVerify(
        verifyType: String = "",
        sourceScreen: OverviewTab? = null
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { verifyFragment(verifyType, sourceScreen, it) })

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
    ) = CurrencyWithdrawFragment.newInstance(crypto)

    fun openReferralLink(
    ): ActivityScreen =
        ActivityScreen(intentCreator = { referralIntent(it) })

    private fun referralIntent(
        context: Context
    ) = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(context.getString(R.string.referral_url)) }

    fun openIbanDetails(
        details: IbanDetails
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { ibanDetailsFragment(details, it) })

    private fun ibanDetailsFragment(
        details: IbanDetails,
        factory: FragmentFactory
    ) = IbanResultFragment.newInstance(details)

    fun openFeedback(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { feedbackFragment(it) })

    private fun feedbackFragment(
        factory: FragmentFactory
    ) = ReferralTransactionsFragment.createFragment()

    fun openStart(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { startFragment(it) })

    private fun startFragment(
        factory: FragmentFactory
    ) = PasswordChangeFragment.newInstance()

    fun openWalletSource(
        crypto: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { walletSourceFragment(crypto, it) })

    /**
     * Wallet on the Source side with no source filter; compare cryptoTopUpFragment, which puts the
     * same Wallet type on the Recipient side with SourceFilter.TopUp.
     */
    private fun walletSourceFragment(
        crypto: Currency.Crypto,
        factory: FragmentFactory
    ) = ConfigConverterFragment.newInstanceForPayment(PaymentType.Wallet(crypto), ConfigConverterFragment.ConverterSide.Source)

    fun openTips(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { tipsFragment(it) })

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
        FragmentScreen(fragmentCreator = { cryptoSellFragment(currency, card, it) })

    private fun cryptoSellFragment(
        currency: Currency.Crypto,
        card: Card,
        factory: FragmentFactory
    ) = ConverterContainerFragment.newInstance(
        ConverterType.Sell(PaymentType.Wallet(currency), PaymentType.Card(card.id.orEmpty(), card.number))
    )

    fun openLimitsInfo(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { limitsInfoFragment(it) })

    private fun limitsInfoFragment(
        factory: FragmentFactory
    ) = ContainerFragment.newInstance()

    fun openCryptoDetails(
        crypto: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { cryptoInfoFragment(crypto, it) })

    private fun cryptoInfoFragment(
        crypto: Currency.Crypto,
        factory: FragmentFactory
    ) = ChooseAddressFragment.newInstance(crypto)

    fun openSecurity(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { securityFragment(it) })

    private fun securityFragment(
        factory: FragmentFactory
    ) = StartFeedbackFragment.create()

    fun openFiatSell(
        fiat: Currency.Fiat
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { fiatSellIbanFragment(fiat, it) })

    /**
     * Fiat sell puts the IBAN sell type on the Recipient side and passes no source filter, unlike
     * the two IBAN buy entries.
     */
    private fun fiatSellIbanFragment(
        fiat: Currency.Fiat,
        factory: FragmentFactory
    ) = ConfigConverterFragment.newInstanceForPayment(PaymentType.IbanFiatSellExt(fiat), ConfigConverterFragment.ConverterSide.Recipient)

    fun openFaq(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { faqFragment(it) })

    private fun faqFragment(
        factory: FragmentFactory
    ) = TransactionTypeFragment.create()

    fun openConverter(
        converterType: ConverterType,
        isSource: Boolean
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { converterFragment(converterType, isSource, it) })

    /**
     * isSource true maps to ConverterSide.Source and false to ConverterSide.Recipient. There is no
     * third option.
     */
    private fun converterFragment(
        converterType: ConverterType,
        isSource: Boolean,
        factory: FragmentFactory
    ) = ConfigConverterFragment.newInstance(converterType, if (isSource) ConfigConverterFragment.ConverterSide.Source else ConfigConverterFragment.ConverterSide.Recipient)

    fun openCardList(
    ): DialogScreen =
        DialogScreen(factory = { cardListFragment(it) })

    private fun cardListFragment(
        factory: FragmentFactory
    ) = PlaceholderFragment.create()

    fun openPhoneShare(
        phones: List<String>,
        link: String
    ): ActivityScreen =
        ActivityScreen(intentCreator = { smsPhonesIntent(phones, link, it) })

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
        FragmentScreen(fragmentCreator = { newsFeedFragment(it) })

    private fun newsFeedFragment(
        factory: FragmentFactory
    ) = UpdateAppFragment.newInstance()

    fun openCodes(
        showCodes: Boolean
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { codesFragment(showCodes, it) })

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
        FragmentScreen(fragmentCreator = { kycFlowFragment(isFromReg, kycState, isFraud, it) })

    private fun kycFlowFragment(
        isFromReg: Boolean,
        kycState: VerificationStatus,
        isFraud: Boolean,
        factory: FragmentFactory
    ) = KycFragment.newInstance(isFromReg, kycState, isFraud)

    fun openTransactionLog(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { transactionLogFragment(it) })

    private fun transactionLogFragment(
        factory: FragmentFactory
    ) = WalletOverviewFragment.create()

    /**
     * Here title comes before link, but shareLinkChooser takes link before title. Both are
     * Strings, so swapping them in either signature still compiles and exchanges chooser title and
     * link.
     */
    fun openTextShare(
        title: String,
        link: String
    ): ActivityScreen =
        ActivityScreen(intentCreator = { shareLinkChooser(link, title, it) })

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
        FragmentScreen(fragmentCreator = { settingsFragment(it) })

    private fun settingsFragment(
        factory: FragmentFactory
    ) = WelcomeFragment.newInstance()

    fun openFeeSelector(
        estimatedFeeList: List<EstimatedFee>,
        selectedId: String
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { feeSelectorFragment(estimatedFeeList, selectedId, it) })

    private fun feeSelectorFragment(
        estimatedFeeList: List<EstimatedFee>,
        selectedId: String,
        factory: FragmentFactory
    ) = EstimateFeeSelector(estimatedFeeList, selectedId)

    fun openPaymentDetails(
        details: PaymentDetails
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { paymentDetailsFragment(details, it) })

    private fun paymentDetailsFragment(
        details: PaymentDetails,
        factory: FragmentFactory
    ) = IbanPaymentDetailsFragment.newInstance(details)

    fun openKycStart(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { kycStartFragment(it) })

    private fun kycStartFragment(
        factory: FragmentFactory
    ) = ZhAgreementFragment.newKycInstance()

    /**
     * isNewTransaction defaults to false.
     */
    fun openTransaction(
        transaction: Transaction,
        isNewTransaction: Boolean = false
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { transactionFragment(transaction, isNewTransaction, it) })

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
    ) = TransactionDetailsFragment.create(transaction)

    /**
     * Same parameter-order trap as openTextShare: title first here, message first in
     * shareMessageChooser.
     */
    fun openMessageShare(
        title: String,
        message: String
    ): ActivityScreen =
        ActivityScreen(intentCreator = { shareMessageChooser(message, title, it) })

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
        FragmentScreen(fragmentCreator = { ratingFragment(rating, it) })

    private fun ratingFragment(
        rating: Int,
        factory: FragmentFactory
    ) = RatingFeedbackFragment.create(rating)

    fun openCardInfo(
        cardInfo: CardInfo
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { cardInfoFragment(cardInfo, it) })

    /**
     * Uses ZhAgreementFragment.newInstance, not newKycInstance as in kycStartFragment, so the card data
     * reaches the fragment.
     */
    private fun cardInfoFragment(
        cardInfo: CardInfo,
        factory: FragmentFactory
    ) = ZhAgreementFragment.newInstance(cardInfo)

    fun openPromo(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { promoFragment(it) })

    private fun promoFragment(
        factory: FragmentFactory
    ) = SubscribeNewsletterFragment.create()

    fun openFiatCrypto(
        fiat: Currency.Fiat,
        crypto: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { fiatCryptoFragment(fiat, crypto, it) })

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
        FragmentScreen(fragmentCreator = { phoneEntryFragment(needPhone, it) })

    private fun phoneEntryFragment(
        needPhone: Boolean,
        factory: FragmentFactory
    ) = IbanStartFragment.newInstance(needPhone)

    fun openPaymentHistory(
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { paymentHistoryFragment(it) })

    private fun paymentHistoryFragment(
        factory: FragmentFactory
    ) = VerifyOtpFragment.forBindCard()

    /**
     * image is forwarded by name to SuccessFragment.create. Null is the default when no image
     * is given.
     */
    fun openSubtitled(
        subTitle: String,
        nextCommand: NavigationCommand,
        image: Int? = null
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { subtitledFragment(subTitle, nextCommand, image, it) })

    private fun subtitledFragment(
        subTitle: String,
        nextCommand: NavigationCommand,
        image: Int?,
        factory: FragmentFactory
    ) = SuccessFragment.create(subTitle, nextCommand, image = image)

    /** The success screen that ends the feedback flow; back closes it. */
    fun feedbackDoneScreen(): FragmentScreen = openSubtitled("", app.errors.BackNavigationCommand)

    fun openOptionalSkip(
        canSkip: Boolean
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { optionalSkipFragment(canSkip, it) })

    private fun optionalSkipFragment(
        canSkip: Boolean,
        factory: FragmentFactory
    ) = KycStepFragment.newInstance(canSkip)

    fun openCryptoWallet(
        crypto: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { cryptoWalletFragment(crypto, it) })

    private fun cryptoWalletFragment(
        crypto: Currency.Crypto,
        factory: FragmentFactory
    ) = TopUpCardFragment.newInstance(crypto)

    fun openTransactionState(
        transactionState: TransactionState
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { transactionStateFragment(transactionState, it) })

    private fun transactionStateFragment(
        state: TransactionState,
        factory: FragmentFactory
    ) = PendingTransactionFragment.newInstance(state)

    fun openBlock(
        blockType: UserIsBlockedFragment.BlockType
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { blockFragment(blockType, it) })

    private fun blockFragment(
        blockType: UserIsBlockedFragment.BlockType,
        factory: FragmentFactory
    ) = UserIsBlockedFragment.newInstance(blockType)

    fun openCryptoOptions(
        currency: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { cryptoOptionsFragment(currency, it) })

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
        FragmentScreen(fragmentCreator = { tabFragment(selectedTab, it) })

    private fun tabFragment(
        selectedTab: SelectedTab,
        factory: FragmentFactory
    ) = MainFlowFragment.create(selectedTab)

    fun openFiatRecipient(
        fiat: Currency.Fiat
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { fiatRecipientFragment(fiat, it) })

    /**
     * Same IBAN buy type as valreNorIbanFragment, but placed on the Recipient side.
     */
    private fun fiatRecipientFragment(
        fiat: Currency.Fiat,
        factory: FragmentFactory
    ) = ConfigConverterFragment.newInstanceForPayment(PaymentType.IbanValreNorExt(fiat), ConfigConverterFragment.ConverterSide.Recipient, ConfigConverterFragment.SourceFilter.Iban)

    fun openCryptoTopUp(
        crypto: Currency.Crypto
    ): FragmentScreen =
        FragmentScreen(fragmentCreator = { cryptoTopUpFragment(crypto, it) })

    /**
     * Crypto top-up places the wallet on the Recipient side and limits the source list with
     * SourceFilter.TopUp.
     */
    private fun cryptoTopUpFragment(
        crypto: Currency.Crypto,
        factory: FragmentFactory
    ) = ConfigConverterFragment.newInstanceForPayment(PaymentType.Wallet(crypto), ConfigConverterFragment.ConverterSide.Recipient, ConfigConverterFragment.SourceFilter.TopUp)

    fun openUrl(
        url: String
    ): ActivityScreen =
        ActivityScreen(intentCreator = { viewLinkIntent(url, it) })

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
        FragmentScreen(fragmentCreator = { qrFriendFragment(crypto, it) })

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
        ActivityScreen(intentCreator = { viewWebIntent(url, it) })

    private fun viewWebIntent(url: String,
                              context: Context) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    fun openCardBuy(card: Card, crypto: Currency.Crypto): FragmentScreen =
        FragmentScreen(fragmentCreator = { cardBuyFragment(card, crypto, it) })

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
        FragmentScreen(fragmentCreator = { walletWithdrawFragment(crypto, walletAddress, amount, it) })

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
        FragmentScreen(fragmentCreator = { personalInfoFragment(editToken, step, it) })

    private fun personalInfoFragment(
        token: EditToken,
        step: AuthStep,
        factory: FragmentFactory
    ) = RegPersonalInfoFragment.newInstance(token, step)

    fun openCardOffer2(): FragmentScreen =
        FragmentScreen(fragmentCreator = { cardOfferFragment(it) })

    private fun cardOfferFragment(factory: FragmentFactory) = AddCardFragment.create()


    fun openNotifications(): FragmentScreen =
        FragmentScreen(fragmentCreator = { notificationsFragment(it) })

    private fun notificationsFragment(factory: FragmentFactory) = referral.ReferralFragment.newInstance()


    fun openTransactions(): FragmentScreen =
        FragmentScreen(fragmentCreator = { transactionsFragment(it) })

    private fun transactionsFragment(factory: FragmentFactory) = RateAppFragment.create()


    fun openVerifyLaunch(launchScreen: VerifyLaunchScreen): FragmentScreen =
        FragmentScreen(fragmentCreator = { verifyLaunchFragment(launchScreen, it) })

    private fun verifyLaunchFragment(
        screen: VerifyLaunchScreen,
        factory: FragmentFactory
    ) = VerifyContainerFragment.newInstance(screen)

    fun openChange(changeLaunchScreen: ChangeLaunchScreen): FragmentScreen =
        FragmentScreen(fragmentCreator = { changeFragment(changeLaunchScreen, it) })

    private fun changeFragment(
        screen: ChangeLaunchScreen,
        factory: FragmentFactory
    ) = ChangeContainerFragment.create(screen)
    fun openRateScreen(): FragmentScreen =
        FragmentScreen(fragmentCreator = { rateFragment(it) })

    private fun rateFragment(factory: FragmentFactory) = AccountFragment.newInstance()


    fun openTransactionStatus(transactionState: TransactionState): FragmentScreen =
        FragmentScreen(fragmentCreator = { transactionStatusFragment(transactionState, it) })

    /**
     * Built through VerifyOtpFragment.forBuy. The same class is opened without state by
     * openPaymentHistory.
     */
    private fun transactionStatusFragment(
        state: TransactionState,
        factory: FragmentFactory
    ) = VerifyOtpFragment.forBuy(state)

    fun openStateDetails(transactionState: TransactionState): FragmentScreen =
        FragmentScreen(fragmentCreator = { stateDetailsFragment(transactionState, it) })

    private fun stateDetailsFragment(
        state: TransactionState,
        factory: FragmentFactory
    ) = VerifyDescriptorFragment.newInstance(state)

    fun openSupportHistory(): FragmentScreen =
        FragmentScreen(fragmentCreator = { supportHistoryFragment(it) })

    private fun supportHistoryFragment(factory: FragmentFactory) = CurrencyPickerFragment.createInstance()
    fun openLanding(): FragmentScreen =
        FragmentScreen(fragmentCreator = { landingFragment(it) })

    private fun landingFragment(factory: FragmentFactory) = SettingsFragment.create()

    fun openPaymentSetup(): DialogScreen =
        DialogScreen(factory = { paymentSetupFragment(it) })

    private fun paymentSetupFragment(factory: FragmentFactory) = KoinHostFragment.create()

}
