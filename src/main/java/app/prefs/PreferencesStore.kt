/*
 * Persists login, passcode, profile, payment and verification data in several private
 * SharedPreferences files, with one class serving many storage interfaces. Most getters read the
 * file on each call. Most setters write through an editor with apply(), which updates the
 * in-memory map at once and saves to disk in the background. The app config and cards page are
 * instead parsed once from JSON at construction. Several setters also push the new value into an
 * Rx subject or a LiveData so observers see changes, and clearToken empties four of the files and
 * re-emits the resulting defaults.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.weldano.models.entity.Currency
import com.weldano.models.entity.PaymentType
import app.entity.response.IbanStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import app.exchange.VerificationStatus
import logging.Logger2
import app.models.AppConfig
import app.models.CardsPage
import verification.status.ReviewStatusStyle
import app.wallet2.ActivityToggle
import app.wallet2.ExchangeState
import app.wallet2.NoteHolder
import app.wallet2.PaymentFormState
import app.wallet2.ProfileEditor
import app.wallet2.ReferenceRecord
import app.wallet2.TitledItem
import app.wallet2.TokenStore
import app.wallet2.WalletInfoProvider
import app.wallet2.WalletSettings

/**
 * Preference based implementation of various storing interfaces
 */
class PreferencesStore(private val context: Context,
                       private val gson: Gson): TokenStore,
    PaymentFormState, CurrencyHolder, NoteHolder, WalletInfoProvider, ActivityToggle, TitledItem,
    ProfileEditor, ExchangeState, ReferenceRecord, WalletSettings, KycHolder, ApiModelMapper,
    PasscodeAttemptHolder {

    /**
     * Key and file names. A key is only unique within its file, so each getter must open the same
     * file its setter writes; for example CURRENT_LANGUAGE lives in INTERCOM_DATA while
     * CURRENCY_KEY lives in AUTH_DATA.
     */
    companion object {
        /**
         * Public so other code can open the same auth file; clearToken empties it together with
         * three other files.
         */
        const val AUTH_DATA = "auth_data"

        const val CARD_ID_KEY = "riskified_timestamp_key"

        /**
         * Public key read by pinAttempts from APP_DATA; no method in this class writes it.
         */
        const val LAST_PROMO_PRIMARY = "last_promo_primary_key"

        private const val APP_DATA = "weldano_app_data"
        private const val INTERCOM_DATA = "intercom_data"
        /**
         * These two files each hold a single flag, and clearToken does not clear them, so both
         * flags outlive a sign-out.
         */
        private const val ZH_AGREED = "zh_agreed"
        private const val ZH_AGREED_NEED = "zh_agreed_need"
        /**
         * The token file also holds the IBAN currency symbol and the rate, so setting token to
         * null erases those as well.
         */
        private const val WELDANO = "weldano"

        private const val SESSION_KEY = "last_session_key"
        private const val COUNT_SESSION_KEY = "count_session_key"
        private const val EMAIL_KEY = "email_key"
        private const val USER_NAME_KEY = "user_name_key"
        private const val PHONE_KEY = "phone_key"
        private const val USER_ID = "user_id"
        private const val TOKEN_KEY = "token_key"

        private const val REFERRAL_CODE_KEY = "ref_code_key"

        private const val FINGER_PRINT_ENABLE_KEY = "finger_print_enable"
        private const val INTERNAL_AUTH_TOKEN_KEY = "weldano_token"
        private const val NOTIFICATION_IN_FOREGROUND = "app_in_foreground"
        private const val NOTIFICATION_PROMO_SHOWED = "notification_promo_showed"
        private const val VIP_KEY = "vip_key"
        private const val USER_REFERRAL_KEY = "user_referral_key"
        private const val PASSCODE_KEY = "passcode_key"
        private const val PASSCODE_WRONG_COUNT = "passcode_wrong_count"
        private const val CURRENCY_KEY = "currency_key"
        private const val CRYPTO_CURRENCY_KEY = "last_crypto_currency_key"
        private const val IS_US_USER = "is_us_user"

        private const val APP_CONFIG = "app_config"
        private const val CARDS_KEY = "cards_key"

        private const val ZH_AGREED_KEY = "zh_agreed_key"
        private const val ZH_AGREED_NEED_KEY = "zh_agreed_need_key"
        private const val RISKIFIED_TIMESTAMP_KEY = "riskified_timestamp_key"
        private const val RISKIFIED_TOKEN_KEY = "riskified_token_key"

        private const val CURRENCY_SELECTOR_SHOWED = "currency_selector_showed"
        private const val CURRENT_AMOUNT_KEY = "current_amount_key"
        private const val VERAFICATION_STATUS_KEY = "verificationStatusKey"

        private const val IBAN_STATUS_KEY = "iban_status_key"
        private const val IBAN_CURRENCY_KEY = "iban_currency_key"
        private const val USER_KYC_STATE = "user_kyc_state"
        private const val USER_KYC2_STATE = "user_kyc2_state"
        private const val CURRENT_LANGUAGE = "current_language"

        private const val RECENT_PAYMENT_TYPE = "recent_payment_type"
        private const val RECENT_CARD_INFO = "recent_card_info"

        private const val HAS_TRANSACTION = "has_transaction"
        private const val HAS_IBAN_TRANSACTION = "has_iban_transaction"
        private const val FIRST_NAME_KEY = "first_name_key"
        private const val LAST_NAME_KEY = "last_name_key"
        private const val LOGGED_IN_KEY = "logged_in_key"
    }

    /**
     * Lazy, so the stored flag is read on first use; after that setLoading keeps the file and this
     * LiveData in step.
     */
    private val hasTransactionLive: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(getPrefs(AUTH_DATA).getBoolean(HAS_TRANSACTION, false))
    }

    private val hasIbanTransactionLive: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
            .apply { value = getPrefs(AUTH_DATA).getBoolean(HAS_IBAN_TRANSACTION, false) }
    }

    /**
     * Fiat currency change subject
     */
    private val fiatCurrencySubject = PublishSubject.create<String>()

    /**
     * Kyc change subject
     */
    private val userKycStatusSubject =
        BehaviorSubject.createDefault(kycStatus)

    /**
     * BehaviorSubjects seeded from storage at construction, so a new subscriber receives the
     * current stored value first. These initializers call getters declared further down, which
     * works because those getters need only context, a constructor parameter.
     */
    private val userKyc2StatusSubject =
        BehaviorSubject.createDefault(kyc2Status)
    /**
     * The asset getter falls back to UNKNOWN, so the seed value is never null.
     */
    private val ibanStatusSubject =
        BehaviorSubject.createDefault(asset)

    /**
     * Runs during construction. A stored name that matches no ReviewStatusStyle constant makes
     * valueOf throw here, before the object is usable.
     */
    private val verificationStatusSubject = BehaviorSubject.createDefault(loadVerificationStatus())

    /**
     * Parsed only once. Gson returns null for a null string, so a missing entry yields a default
     * AppConfig(), and later reads use this field instead of the file.
     */
    private var appConfig = gson.fromJson(getPrefs(APP_DATA).getString(APP_CONFIG, null), AppConfig::class.java) ?: AppConfig()

    /**
     * Same pattern for the cards page. Nothing in this class replaces it after construction, so
     * walletInfo always returns this parsed value.
     */
    private var cardsConfig = gson.fromJson(getPrefs(APP_DATA).getString(CARDS_KEY, null),
        CardsPage::class.java) ?: CardsPage()

    /**
     * Runs after the property initializers above, so the subjects and configs already hold stored
     * values. The properties declared below have getters without backing fields, so they can be
     * used here.
     */
    init {
        Logger2.info("Prefs init")
        // Moves a token left in the auth storage to the token storage
        getPrefs(AUTH_DATA).getString(TOKEN_KEY, null)?.let { token ->
            this.token = token
            // The key is removed only after the token setter has put the value into the token
            // file, so at every step the token is held in one of the two files.
            val store = getPrefs(AUTH_DATA)
            val editor = store.edit()
            editor.remove(TOKEN_KEY)
            editor.apply()
        }
    }

    /**
     * Shorthand for the auth file, used by most getters.
     */
    private val prefs: SharedPreferences
        get() = getPrefs(AUTH_DATA)

    /**
     * The framework returns the same SharedPreferences instance for a given name, so repeated
     * lookups reach one shared object.
     */
    private fun getPrefs(prefsName: String): SharedPreferences {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    private fun hasTransactionLiveData(): MutableLiveData<Boolean> {
        return hasTransactionLive
    }

    /**
     * setNote subscribes to a topic named by the user id, and clearToken unsubscribes from it.
     */
    private fun subscribeToTopic(topic: String) {
        Logger2.debug("Subscribe to topic = $topic")
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
    }

    private fun unsubscribeToTopic(topic: String) {
        Logger2.debug("Unsubscribe to topic = $topic")
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
    }

    /**
     * Logging helpers called from the doOnNext steps of the streams below, one per stream.
     */
    private object KycStateLogger {
        fun logKycStatus(status: VerificationStatus) {
            Logger2.debug("Emitted kyc state ${status.name}")
        }
    }

    private object KycStateEmitLogger {
        fun logKyc2Status(status: VerificationStatus) {
            Logger2.debug("Emitted kyc state ${status.name}")
        }
    }

    private object FiatCurrencyLogger {
        fun logFiatCurrency(fiatCurrency: String) {
            Logger2.debug("Emitted fiat currency $fiatCurrency")
        }
    }

    private object VerificationStateLogger {
        fun logVerificationState(verificationStatus: ReviewStatusStyle) {
            Logger2.debug("Emitted verification state ${verificationStatus.name}")
        }
    }

    /**
     * Saves token to application stores
     */
    override var token: String?
        get() = readToken()
        set(token) {
        // Null clears the whole token file, which removes the IBAN symbol and rate along with the
        // token; a non-null value replaces only the token key.
        if (token == null) {
            val preferences = getPrefs(WELDANO)
            preferences.edit().clear().apply()
        } else {
            Logger2.debug("Save token")
            val prefs = getPrefs(WELDANO)
            val editor = prefs.edit()
            editor.putString(INTERNAL_AUTH_TOKEN_KEY, token)
            editor.apply()
        }
    }

    override var cardId: Long?
        get() {
            // CARD_ID_KEY holds the same key string as RISKIFIED_TIMESTAMP_KEY, so this reads the
            // value written by its setter. It returns 0 rather than null when the key is absent.
            return prefs.getLong(CARD_ID_KEY, 0)
        }
        set(id) {
            Logger2.debug("Save riskified token = $id")
            val store = getPrefs(AUTH_DATA)
            val editor = store.edit()
            // Null is written as 0, matching the getter's default, so a null id and a missing id
            // read back the same way.
            editor.putLong(RISKIFIED_TIMESTAMP_KEY, id ?: 0)
            editor.apply()
        }
    override fun clearToken() {
        // The topic is read from USER_ID before the auth file is cleared. After the clear,
        // paymentReference is null and the topic name would be lost.
        paymentReference?.let {
            unsubscribeToTopic(it)
        }
        // All four clears use apply(), which empties the in-memory maps at once even though the
        // disk writes finish later.
        with(getPrefs(AUTH_DATA)) {
            val editor = edit()
            editor.clear()
            editor.apply()
        }
        with(getPrefs(INTERCOM_DATA)) {
            val editor = edit()
            editor.clear()
            editor.apply()
        }
        with(getPrefs(WELDANO)) {
            val editor = edit()
            editor.clear()
            editor.apply()
        }
        with(getPrefs(APP_DATA)) {
            val editor = edit()
            editor.clear()
            editor.apply()
        }
        // Because the maps are already empty, these reads return defaults: fiatCurrency gives "",
        // kycStatus and kyc2Status give INCOMPLETE, and asset gives UNKNOWN. The KYC and IBAN
        // streams drop a value that equals the last one, but the fiat subject has no such filter,
        // so its subscribers get "" even when nothing changed.
        fiatCurrencySubject.onNext(fiatCurrency)
        userKycStatusSubject.onNext(kycStatus)
        userKyc2StatusSubject.onNext(kyc2Status)
        ibanStatusSubject.onNext(asset)
    }

    /**
     * Returns token value
     */
    private fun readToken(): String? {
        // Null when no token was saved, or after token = null or clearToken emptied the file.
        val prefs = getPrefs(WELDANO)
        return prefs.getString(INTERNAL_AUTH_TOKEN_KEY, null)
    }

    /**
     * Sets user id
     */
    override fun setNote(id: String?) {
        // Comparing with the stored id means the subscription and write happen only on a change.
        // With "a" stored, setNote("b") subscribes to "b" and stores it, and a second setNote("b")
        // does nothing. A null id subscribes to nothing, and putString with null removes USER_ID.
        val previousId = paymentReference
        if (previousId != id) {
            Logger2.debug("Save user id = $id, preview uuid $previousId")
            if (id != null) {
                subscribeToTopic(id)
            }
            val store = getPrefs(AUTH_DATA)
            val editor = store.edit()
            editor.putString(USER_ID, id)
            editor.apply()
        }
    }

    /**
     * Returns current user id
     */
    override val paymentReference: String?
        get() {
            // Read fresh on each access, so it reflects setNote and clearToken at once.
            val prefs = prefs
            return prefs.getString(USER_ID, null)
        }

    /**
     * Saves pass code, clears all stored data when it is null
     */
    override fun setPassCode(passCode: String?) {
        // Null goes through clearToken, so removing the passcode wipes the auth, token, app and
        // profile files and re-emits defaults, not just this key.
        if (passCode == null) {
            clearToken()
        } else {
            Logger2.debug("Save pass code")
            val store = getPrefs(AUTH_DATA)
            val editor = store.edit()
            editor.putString(PASSCODE_KEY, passCode)
            editor.apply()
        }
    }

    /**
     * Null when never set or after clearToken.
     */
    override val passCode: String?
        get() {
            val prefs = prefs
            return prefs.getString(PASSCODE_KEY, null)
        }

    /** The pass code under NoteHolder's name; its JVM setter leaves setNote(id) to the user id. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    override var note: String?
        get() = passCode
        @JvmName("setPassCodeNote") set(value) = setPassCode(value)

    /**
     * Sets wrong count
     */
    override fun setPasscodeWrongCount(count: Int) {
        // The count is stored exactly as given. Incrementing and resetting are up to callers,
        // which can use either this method or the attempts property.
        val store = getPrefs(AUTH_DATA)
        val editor = store.edit()
        editor.putInt(PASSCODE_WRONG_COUNT, count)
        editor.apply()
    }

    /**
     * Returns current wrong passcode used count
     */
    override val passcodeWrongCount: Int
        get() {
            // 0 when absent, including after clearToken empties the auth file.
            val prefs = prefs
            return prefs.getInt(PASSCODE_WRONG_COUNT, 0)
        }

    /** The wrong passcode count under PasscodeAttemptHolder's name. */
    override var attempts: Int
        get() = passcodeWrongCount
        set(value) = setPasscodeWrongCount(value)

    /**
     * Sets current user vip state
     */
    override fun setSubscribed(value: Boolean) {
        // Stored in INTERCOM_DATA, which clearToken also empties.
        Logger2.debug("Save user vip = $value")
        val store = getPrefs(INTERCOM_DATA)
        val editor = store.edit()
        editor.putBoolean(VIP_KEY, value)
        editor.apply()
    }

    /**
     * Sets current lang
     */
    override fun setReference(lang: String?) {
        // A null language removes the key from INTERCOM_DATA.
        Logger2.debug("Save current language = $lang")
        val store = getPrefs(INTERCOM_DATA)
        val editor = store.edit()
        editor.putString(CURRENT_LANGUAGE, lang)
        editor.apply()
    }

    /**
     * "BTC" is the default for a missing key; the elvis only satisfies the nullable return type of
     * getString.
     */
    override val lastCryptoCurrency: String
        get() {
            val prefs = prefs
            return prefs.getString(CRYPTO_CURRENCY_KEY, "BTC") ?: "BTC"
        }

    /**
     * setPaymentType also calls this for wallet payment types, so choosing a wallet changes
     * lastCryptoCurrency.
     */
    override fun setCryptoCurrency(value: String) {
        Logger2.debug("Save crypto currency = $value")
        val store = getPrefs(AUTH_DATA)
        val editor = store.edit()
        editor.putString(CRYPTO_CURRENCY_KEY, value)
        editor.apply()
    }

    /**
     * Sets user referral
     */
    override fun setEmail(email: String?) {
        // Writes the argument under USER_REFERRAL_KEY in INTERCOM_DATA; null removes it.
        Logger2.debug("Save user referral = $email")
        val store = getPrefs(INTERCOM_DATA)
        val editor = store.edit()
        editor.putString(USER_REFERRAL_KEY, email)
        editor.apply()
    }

    /**
     * Sets user name
     */
    override fun setPhone(phone: String?) {
        // Writes the argument under USER_NAME_KEY in INTERCOM_DATA; null removes it.
        Logger2.debug("Save user name = $phone")
        val store = getPrefs(INTERCOM_DATA)
        val editor = store.edit()
        editor.putString(USER_NAME_KEY, phone)
        editor.apply()
    }

    /**
     * Sets user phone
     */
    override fun setPhoneNumber(value: String?) {
        // Stored under PHONE_KEY in AUTH_DATA, which is where phoneNumber and phone() read it.
        Logger2.debug("Save phone = $value")
        val store = getPrefs(AUTH_DATA)
        val editor = store.edit()
        editor.putString(PHONE_KEY, value)
        editor.apply()
    }

    /**
     * Returns "" rather than null when unset, even though the type allows null.
     */
    override val phoneNumber: String?
        get() {
            val store = getPrefs(AUTH_DATA)
            return store.getString(PHONE_KEY, "") ?: ""
        }

    /**
     * Kept in the token file, so both token = null and clearToken erase it.
     */
    private fun saveSymbol(symbol: String) {
        Logger2.debug("Save iban currency = $symbol")
        val store = getPrefs(WELDANO)
        val editor = store.edit()
        editor.putString(IBAN_CURRENCY_KEY, symbol)
        editor.apply()
    }

    /**
     * Empty string when absent.
     */
    override var symbol: String
        get() {
            val prefs = getPrefs(WELDANO)
            return prefs.getString(IBAN_CURRENCY_KEY, "") ?: ""
        }
        set(value) = saveSymbol(value)

    /**
     * Sets current amount ccy
     */
    private fun saveRate(rate: Float) {
        // Stored as a Float, which keeps about seven significant digits; for example, 1.23456789
        // reads back as 1.2345679.
        Logger2.debug("Save iban currency = $rate")
        val store = getPrefs(WELDANO)
        val editor = store.edit()
        editor.putFloat(CURRENT_AMOUNT_KEY, rate)
        editor.apply()
    }

    /**
     * Gets current amount ccy
     */
    override var rate: Float
        get() {
            // 0 when absent or after the token file is cleared.
            val prefs = getPrefs(WELDANO)
            return prefs.getFloat(CURRENT_AMOUNT_KEY, 0F)
        }
        set(value) = saveRate(value)

    /**
     * Sets current user email
     */
    override fun setCardHolder(email: String?) {
        // Writes the argument under EMAIL_KEY in AUTH_DATA.
        Logger2.debug("Save phone = $email")
        val store = getPrefs(AUTH_DATA)
        val editor = store.edit()
        editor.putString(EMAIL_KEY, email)
        editor.apply()
    }

    /**
     * Kept in its own file, which clearToken leaves alone; it reads as false when never set.
     */
    override fun setCardValid(valid: Boolean) {
        val store = getPrefs(ZH_AGREED)
        val editor = store.edit()
        editor.putBoolean(ZH_AGREED_KEY, valid)
        editor.apply()
    }

    override var cardToken: String?
        get() {
            val store = getPrefs(AUTH_DATA)
            // Reads the key its setter writes. It returns "" when absent.
            return store.getString(RISKIFIED_TOKEN_KEY, "") ?: ""
        }
        set(token) {
            // Null removes the key, after which the getter returns "".
            Logger2.debug("Save riskified token")
            val store = getPrefs(AUTH_DATA)
            val editor = store.edit()
            editor.putString(RISKIFIED_TOKEN_KEY, token)
            editor.apply()
        }

    /**
     * Also kept in its own file, outside the four that clearToken empties.
     */
    override fun setCardDefault(value: Boolean) {
        val store = getPrefs(ZH_AGREED_NEED)
        val editor = store.edit()
        editor.putBoolean(ZH_AGREED_NEED_KEY, value)
        editor.apply()
    }

    /**
     * Sets whether the user is from the US
     */
    override fun setSaveCard(isUS: Boolean) {
        // Stored under IS_US_USER in AUTH_DATA, which isCardSaved reads.
        Logger2.debug("Save riskified token = $isUS")
        val store = getPrefs(AUTH_DATA)
        val editor = store.edit()
        editor.putBoolean(IS_US_USER, isUS)
        editor.apply()
    }

    override fun getCardLast4(): String?
        {
            val store = getPrefs(AUTH_DATA)
            // Reads the key written by the cardToken setter and returns "" when absent.
            return store.getString(RISKIFIED_TOKEN_KEY, "") ?: ""
        }

    /**
     * Sets referral code
     */
    override fun setTitle(title: String?) {
        // Stored under REFERRAL_CODE_KEY in AUTH_DATA; getTitleText returns null until it is set.
        Logger2.debug("Save referral code = $title")
        val store = getPrefs(AUTH_DATA)
        val editor = store.edit()
        editor.putString(REFERRAL_CODE_KEY, title)
        editor.apply()
    }

    /**
     * Returns referral code
     */
    override fun getTitleText(): String? {
        val prefs = prefs
        return prefs.getString(REFERRAL_CODE_KEY, null)
    }

    /**
     * Sets current [VerificationStatus]
     */
    override fun setKycStatus(kycStatus: VerificationStatus) {
        // The enum name is stored so kycStatus can rebuild it with valueOf. The write comes before
        // the emission, so a subscriber that reads kycStatus on receiving the value sees the new
        // one.
        Logger2.debug("Save kyc state ${kycStatus.name}")
        val store = getPrefs(AUTH_DATA)
        val editor = store.edit()
        editor.putString(USER_KYC_STATE, kycStatus.name)
        editor.apply()
        userKycStatusSubject.onNext(kycStatus)
    }

    /**
     * Returns current [VerificationStatus]
     */
    override val kycStatus: VerificationStatus
        get() {
            // A missing key means INCOMPLETE. A stored name that is not a VerificationStatus
            // constant makes valueOf throw IllegalArgumentException.
            val store = getPrefs(AUTH_DATA)
            val state = store.getString(USER_KYC_STATE, null)
                ?: return VerificationStatus.INCOMPLETE
            return VerificationStatus.valueOf(state)
        }

    /**
     * Observes current [VerificationStatus]
     */
    override fun observeKycStatus(): Observable<VerificationStatus> {
        // hide() keeps callers from casting back to the subject and emitting. The subject replays
        // the latest status on subscribe, and distinctUntilChanged drops repeats, so two
        // setKycStatus(INCOMPLETE) calls yield one emission. On an upstream error, the stream
        // emits the subject's current value and completes.
        return userKycStatusSubject.hide()
            .distinctUntilChanged()
            .doOnNext { KycStateLogger.logKycStatus(it) }
            .onErrorReturn { userKycStatusSubject.value }
    }

    /**
     * Same scheme as setKycStatus, but it uses its own key and its own subject, so the two
     * statuses change independently.
     */
    override fun setKyc2Status(kycStatus: VerificationStatus) {
        Logger2.debug("Save kyc state ${kycStatus.name}")
        val store = getPrefs(AUTH_DATA)
        val editor = store.edit()
        editor.putString(USER_KYC2_STATE, kycStatus.name)
        editor.apply()
        userKyc2StatusSubject.onNext(kycStatus)
    }

    /**
     * INCOMPLETE when absent; unknown names make valueOf throw.
     */
    override val kyc2Status: VerificationStatus
        get() {
            val store = getPrefs(AUTH_DATA)
            val state = store.getString(USER_KYC2_STATE, null)
                ?: return VerificationStatus.INCOMPLETE
            return VerificationStatus.valueOf(state)
        }

    /**
     * Mirrors observeKycStatus over the second subject, with its own logger.
     */
    override fun observeKyc2Status(): Observable<VerificationStatus> {
        return userKyc2StatusSubject.hide()
            .distinctUntilChanged()
            .doOnNext { KycStateEmitLogger.logKyc2Status(it) }
            .onErrorReturn { userKyc2StatusSubject.value }
    }

    /**
     * Stored in APP_DATA, which clearToken empties; the write happens before observers are
     * notified.
     */
    private fun saveAsset(status: IbanStatus) {
        Logger2.debug("Save ibanStatus app = $status")
        val store = getPrefs(APP_DATA)
        val editor = store.edit()
        editor.putString(IBAN_STATUS_KEY, status.name)
        editor.apply()
        ibanStatusSubject.onNext(status)
    }

    /**
     * UNKNOWN when absent; the elvis only satisfies the nullable return type.
     */
    override var asset: IbanStatus
        get() = IbanStatus.valueOf(getPrefs(APP_DATA).getString(IBAN_STATUS_KEY, IbanStatus.UNKNOWN.name) ?: IbanStatus.UNKNOWN.name)
        set(value) = saveAsset(value)

    /**
     * Observes current iban status
     */
    override val assetList: Observable<IbanStatus> get() {
        // Replays the latest status and drops repeats, but it has no logging step or error
        // fallback, unlike the KYC streams.
        return ibanStatusSubject.hide().distinctUntilChanged()
    }

    /**
     * Sets current fiat currency
     */
    override fun setFiatCurrency(fiatCurrency: String) {
        // An unchanged value returns early and skips both the write and the emission. With "USD"
        // stored, setFiatCurrency("USD") does nothing, while setFiatCurrency("EUR") writes and
        // emits "EUR".
        Logger2.debug("Save fiat currency = $fiatCurrency")
        if (this.fiatCurrency == fiatCurrency) {
            return
        }
        val store = getPrefs(AUTH_DATA)
        val editor = store.edit()
        editor.putString(CURRENCY_KEY, fiatCurrency)
        editor.apply()
        // Emits the value re-read from the file. apply() has already updated it in memory, so it
        // equals the argument.
        fiatCurrencySubject.onNext(this.fiatCurrency)
    }

    /**
     * Stored under NOTIFICATION_PROMO_SHOWED in APP_DATA; isPinSet reads it and returns false when
     * it is absent.
     */
    override fun setPinSet(pinSet: Boolean) {
        Logger2.debug("Save send promo notification showed = $pinSet")
        val store = getPrefs(APP_DATA)
        val editor = store.edit()
        editor.putBoolean(NOTIFICATION_PROMO_SHOWED, pinSet)
        editor.apply()
    }

    override val isPinSet: Boolean get() {
        val prefs = getPrefs(APP_DATA)
        return prefs.getBoolean(NOTIFICATION_PROMO_SHOWED, false)
    }

    /**
     * Gets current fiat currency
     */
    override val fiatCurrency: String
        get() {
            // "" when absent, which is also the value clearToken emits.
            val store = getPrefs(AUTH_DATA)
            return store.getString(CURRENCY_KEY, "") ?: ""
        }

    /**
     * Observes fiat currency changes
     */
    override fun observeFiatCurrency(): Observable<String> {
        // A PublishSubject keeps no value, so subscribers see only changes made after they
        // subscribe and must read fiatCurrency for the current one. doOnNext sits in each
        // subscriber's chain, so each emission is logged once per subscriber.
        return fiatCurrencySubject.doOnNext {
            FiatCurrencyLogger.logFiatCurrency(it)
        }
    }

    /**
     * Enables or disables finger print
     */
    override fun setEnabled(value: Boolean) {
        // Stored under FINGER_PRINT_ENABLE_KEY in AUTH_DATA, which isActive reads.
        Logger2.debug("Save finger print enable = $value")
        val store = getPrefs(AUTH_DATA)
        val editor = store.edit()
        editor.putBoolean(FINGER_PRINT_ENABLE_KEY, value)
        editor.apply()
    }

    /**
     * Saves whether the app is in foreground
     */
    override var notificationsEnabled: Boolean
        get() = isNotificationsEnabled()
        set(value) {
            // Stored in APP_DATA under the key that isNotificationsEnabled reads; false when
            // absent.
            Logger2.debug("Save inForeground app = $value")
            val store = getPrefs(APP_DATA)
            val editor = store.edit()
            editor.putBoolean(NOTIFICATION_IN_FOREGROUND, value)
            editor.apply()
        }

    override fun isNotificationsEnabled(): Boolean {
        val store = getPrefs(APP_DATA)
        return store.getBoolean(NOTIFICATION_IN_FOREGROUND, false)
    }

    /**
     * Is finger print enable
     */
    override val isActive: Boolean get() {
        // Defaults to true, so the flag counts as on until setEnabled(false) is stored, and again
        // after clearToken empties the auth file.
        val store = getPrefs(AUTH_DATA)
        return store.getBoolean(FINGER_PRINT_ENABLE_KEY, true)
    }

    /**
     * Increments the session count
     */
    override fun setTimestamp(timestamp: Long) {
        // Reads the current count (3 when absent) and writes one more, so the first call stores 4
        // and the next one 5.
        val sessionCount = sessionCount
        Logger2.debug("Save count session = ${sessionCount + 1}")
        val store = getPrefs(AUTH_DATA)
        val editor = store.edit()
        editor.putLong(COUNT_SESSION_KEY, sessionCount + 1)
        editor.apply()
    }

    /**
     * Count sessions
     * @see setTimestamp
     */
    val sessionCount: Long
        get() {
            // Starts at 3 for a fresh or cleared auth file.
            return prefs.getLong(COUNT_SESSION_KEY, 3)
        }

    /**
     * Stored under SESSION_KEY in AUTH_DATA; reference delegates here.
     */
    override fun setLastSession(value: String?) {
        Logger2.debug("Save last session = $value")
        val store = getPrefs(AUTH_DATA)
        val editor = store.edit()
        editor.putString(SESSION_KEY, value)
        editor.apply()
    }

    /**
     * Null until setLastSession stores a value, and again after clearToken.
     */
    override val lastSession: String?
        get() {
            return prefs.getString(SESSION_KEY, null)
        }

    /** The pause time under ReferenceRecord's name; setReference(lang) keeps the language. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    override var reference: String?
        get() = lastSession
        @JvmName("setPauseReference") set(value) = setLastSession(value)

    /**
     * Current app configs
     */
    override var selectedCurrency: AppConfig
        get() = appConfig
        set(config) {
            // The in-memory copy is updated before the write, so the getter returns the new
            // config right away.
            appConfig = config
            Logger2.debug("Save app config = $config")
            val store = getPrefs(APP_DATA)
            val editor = store.edit()
            // Saved as Gson JSON, which the constructor parses back into appConfig on the next
            // start.
            editor.putString(APP_CONFIG, gson.toJson(config))
            editor.apply()
        }

    /**
     * Returns the page parsed at construction, not a fresh read of the file.
     */
    override val walletInfo: CardsPage
        get() = cardsConfig

    /**
     * Returns whether the user is from the US
     */
    override fun isCardSaved(): Boolean {
        // Reads the flag that setSaveCard writes; false when absent.
        val prefs = prefs
        return prefs.getBoolean(IS_US_USER, false)
    }

    /**
     * Sets current last used payment type
     */
    override fun setPaymentType(type: PaymentType?) {
        // Maps the type to an int code: Card becomes 0, Wallet and FriendWallet become 1, and
        // FiatWallet or null become -1. A Card also saves its id and number, and a wallet also
        // saves its crypto code, which getPaymentTypeValue uses to rebuild the value. The helpers
        // use editors of their own, and each one applies separately.
        val editor = prefs.edit()
        val currentType: Int
        when (type) {
            is PaymentType.Card -> {
                saveRecentCard(type)
                currentType = 0
            }
            is PaymentType.FiatWallet -> {
                currentType = -1
            }
            is PaymentType.Wallet, is PaymentType.FriendWallet -> {
                currentType = 1
                // A Wallet gives its own code; otherwise the branch guarantees a FriendWallet, so
                // the cast holds. For example, a FriendWallet with crypto code "ETH" stores code 1
                // and "ETH".
                val crypto: String = (type as? PaymentType.Wallet)?.crypto?.code
                    ?: (type as PaymentType.FriendWallet).crypto.code
                setCryptoCurrency(crypto)
            }
            else -> {
                currentType = -1
            }
        }
        editor.putInt(RECENT_PAYMENT_TYPE, currentType)
        editor.apply()
    }

    /**
     * Gets current last used payment type
     * @return [PaymentType]
     */
    override fun getPaymentTypeValue(): PaymentType?
        {
            // -1 is the default when nothing is stored. Code 1 always rebuilds a plain Wallet from
            // lastCryptoCurrency, so a stored FriendWallet comes back as a Wallet and a FiatWallet
            // comes back as null. Code 0 throws when the card entry is gone, for example after
            // saveRecentCard(null).
            val type = prefs.getInt(RECENT_PAYMENT_TYPE, -1)
            return when (type) {
                0 -> getCard() ?: throw IllegalArgumentException("Recent card used can not be null")
                1 -> PaymentType.Wallet(Currency.Crypto(lastCryptoCurrency))
                else -> null
            }
        }

    fun saveRecentCard(card: PaymentType.Card?) {
        val editor = prefs.edit()
        // Stored as "id:number": id "7" with number "1234" becomes "7:1234". A null card removes
        // the key.
        editor.putString(RECENT_CARD_INFO, card?.let { "${it.id}:${it.number}" })
        editor.apply()
    }

    override fun getCard(): PaymentType.Card? {
        val cardInfo = prefs.getString(RECENT_CARD_INFO, null) ?: return null
        // Splits on ':' and uses the first two pieces, so "7:1234" gives id "7" and number "1234".
        val splitValues = cardInfo.split(":")
        return PaymentType.Card(splitValues[0], splitValues[1])
    }

    /**
     * Writes the flag and then posts it to the LiveData. postValue hands the value to the main
     * thread, so this may be called from any thread, and observers see the change shortly
     * afterwards.
     */
    override fun setLoading(loading: Boolean) {
        Logger2.debug("Save has transaction = $loading")
        val store = getPrefs(AUTH_DATA)
        val editor = store.edit()
        editor.putBoolean(HAS_TRANSACTION, loading)
        editor.apply()
        hasTransactionLiveData().postValue(loading)
    }

    /**
     * Returns the one shared LiveData, whose first value is the stored flag.
     */
    override fun getProcessingState(): LiveData<Boolean> = hasTransactionLiveData()

    override fun isCurrencySelectorShowed(): Boolean {
        val prefs = getPrefs(APP_DATA)
        return prefs.getBoolean(CURRENCY_SELECTOR_SHOWED, false)
    }

    /**
     * Stored under CURRENCY_SELECTOR_SHOWED in APP_DATA, which both isCurrencySelectorShowed and
     * isEnabled read.
     */
    override fun setLocked(value: Boolean) {
        Logger2.debug("Save currency selector showed = $value")
        val store = getPrefs(APP_DATA)
        val editor = store.edit()
        editor.putBoolean(CURRENCY_SELECTOR_SHOWED, value)
        editor.apply()
    }

    /**
     * Reads LAST_PROMO_PRIMARY from APP_DATA; 0 when absent.
     */
    override val pinAttempts: Int get() {
        val store = getPrefs(APP_DATA)
        return store.getInt(LAST_PROMO_PRIMARY, 0)
    }

    /**
     * Stores the enum name in APP_DATA before emitting, so loadVerificationStatus returns the same
     * value that observers receive.
     */
    override fun setVerificationStatus(styleStatus: ReviewStatusStyle) {
        Logger2.debug("Save ibanStatus app = $styleStatus")
        val store = getPrefs(APP_DATA)
        val editor = store.edit()
        editor.putString(VERAFICATION_STATUS_KEY, styleStatus.name)
        editor.apply()
        verificationStatusSubject.onNext(styleStatus)
    }

    /**
     * INCOMPLETE when absent; also seeds verificationStatusSubject during construction.
     */
    fun loadVerificationStatus(): ReviewStatusStyle {
        return ReviewStatusStyle.valueOf(getPrefs(APP_DATA).getString(VERAFICATION_STATUS_KEY, ReviewStatusStyle.INCOMPLETE.name) ?: IbanStatus.UNKNOWN.name)
    }

    /**
     * Same pattern as the KYC streams: the latest value is replayed, repeats are dropped, and on
     * error the current value is emitted.
     */
    override fun observeVerificationStatus(): Observable<ReviewStatusStyle> {
        return verificationStatusSubject.hide()
            .distinctUntilChanged()
            .doOnNext { VerificationStateLogger.logVerificationState(it) }
            .onErrorReturn { verificationStatusSubject.value }
    }

    override fun setFirstName(firstName: String?) {
        // Kept in INTERCOM_DATA, which clearToken empties; null removes the key.
        getPrefs(INTERCOM_DATA).edit().putString(FIRST_NAME_KEY, firstName).apply()
    }

    override fun setLastName(lastName: String?) {
        getPrefs(INTERCOM_DATA).edit().putString(LAST_NAME_KEY, lastName).apply()
    }

    /** Kept in the auth file, so clearToken signs the user out. */
    override fun setLoggedIn(loggedIn: Boolean) {
        prefs.edit().putBoolean(LOGGED_IN_KEY, loggedIn).apply()
    }

    /**
     * False when absent, so it reads as false after clearToken.
     */
    override val isLoggedIn: Boolean
        get() = prefs.getBoolean(LOGGED_IN_KEY, false)

    /** The flag setLocked writes. */
    override val isEnabled: Boolean
        get() = isCurrencySelectorShowed()

    /**
     * Returns "" rather than null when no phone is stored, because phoneNumber does.
     */
    override fun phone(): String? = phoneNumber

    /** The Zero Hash agreement setCardValid stores. */
    override fun isZeroHashEnabled(): Boolean = getPrefs(ZH_AGREED).getBoolean(ZH_AGREED_KEY, false)

    /** The default fiat the backend names, stored as the fiat currency. */
    override fun setCurrency(currency: String) = setFiatCurrency(currency)

}
